/*
 * Shows the user's items in a two-tab ViewPager made of a MineVoiceFrag page and a
 * MineCollectionFrag page. initView sets the title bar and finds the pager and the two tab labels.
 * bindListeners makes each label jump to its page and then builds the pager. updateTabStyle keeps
 * the highlighted label in step with the current page, whether it changes by tap or by swipe. A
 * HelpPresenter is created, but the BaseView callbacks are left empty.
 */
package com.dl.uu.voice.ui.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dl.uu.voice.change.R;
import com.dl.uu.voice.common.base.BaseActivity;
import com.dl.uu.voice.ui.frag.MineCollectionFrag;
import com.dl.uu.voice.ui.frag.MineVoiceFrag;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.util.ArrayList;
import java.util.List;

import app.audio.common.util.BaseView;
import app.audio.common.util.HelpPresenter;
import app.audio.util.StringDecoder;
import app.audio.util.SingleClickListener;

public class MineCollectionActivity extends BaseActivity<HelpPresenter> implements BaseView {

    public TextView personTitleTv;
    public View personTitleDesc;
    public TextView bgTitleTv;
    public View bgTitleDesc;

    public ViewPager viewPager;

    /**
     * Both pages are created in initViewPager, so they stay null until bindListeners has run it.
     */
    public MineCollectionFrag collectionFrag;
    public MineVoiceFrag voiceFrag;

    @Override
    public void initView() {
        super.initView();

        setTitleBar(StringDecoder.decode(""), new SingleClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        // These are the same view ids used by HelpVoicePackageActivity, so the tab styling below
        // acts on the same set of label and indicator views.
        viewPager = findViewById(R.id.voice_activity_voice_adjust_vp);
        personTitleTv = findViewById(R.id.voice_activity_voice_adjust_person_title_tv);
        personTitleDesc = findViewById(R.id.voice_activity_voice_adjust_person_title_desc);
        bgTitleTv = findViewById(R.id.voice_activity_voice_adjust_bg_title_tv);
        bgTitleDesc = findViewById(R.id.voice_activity_voice_adjust_bg_title_desc);

    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // The first label goes to page 0, the voice page, and the second label goes to page 1, the
        // collection page.
        personTitleTv.setOnClickListener(new SingleClickListener() {
            @Override
            public void onViewClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });
        bgTitleTv.setOnClickListener(new SingleClickListener() {
            @Override
            public void onViewClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });

        // Needs the views found in initView, since both the label clicks and the pager use them.
        initViewPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.voice_activity_layout_voice_collection;
    }

    public final void initViewPager() {
        final List<Fragment> pages = new ArrayList<>();
        // Page order is voice first and collection second, which is the order the labels expect.
        collectionFrag = new MineCollectionFrag();
        voiceFrag = new MineVoiceFrag();
        pages.add(voiceFrag);
        pages.add(collectionFrag);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {  // 增加 Adapter

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @NonNull
            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are empty because the separate labels act as the tab headers.
                return "";
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Keeping both pages alive offscreen means that switching back does not recreate the other
        // fragment's view.
        viewPager.setOffscreenPageLimit(pages.size());

        // Page 0 is already current on a new pager, so no onPageSelected fires. The direct call
        // sets the initial highlight.
        viewPager.setCurrentItem(0);
        updateTabStyle(0);

    }

    @Override
    public HelpPresenter createPresenter() {
        return new HelpPresenter(this);
    }

    @Override
    public void showData(List<BaseItemBean> item) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * No extras are needed. FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MineCollectionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Clears both labels to 14sp normal weight in the unselected color with their indicators
     * hidden, then styles only the label at position as 16sp bold in the selected color with its
     * indicator shown. For example, a swipe to page 1 bolds the collection label and leaves the
     * voice label plain. Positions outside 0 and 1 leave both labels plain.
     */
    public final void updateTabStyle(int position) {
        bgTitleDesc.setVisibility(View.INVISIBLE);
        bgTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        bgTitleTv.setTextColor(getResources().getColor(R.color.voice_adjust_title_not_selected));
        bgTitleTv.setTextSize(14);

        personTitleDesc.setVisibility(View.INVISIBLE);
        personTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        personTitleTv.setTextColor(getResources().getColor(R.color.voice_adjust_title_not_selected));
        personTitleTv.setTextSize(14);
        if (position == 0) {
            personTitleDesc.setVisibility(View.VISIBLE);
            personTitleTv.setTextSize(16);
            personTitleTv.setTextColor(getResources().getColor(R.color.voice_adjust_title_select));
            personTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        } else if (position == 1) {
            bgTitleDesc.setVisibility(View.VISIBLE);
            bgTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            bgTitleTv.setTextColor(getResources().getColor(R.color.voice_adjust_title_select));
            bgTitleTv.setTextSize(16);
        }
    }
}

/*
 * Lets the user choose, from a list of items handed over by the caller, which ones to keep in a
 * batch, save that choice, and then tells the caller whether anything changed. start puts the list
 * and the params into the intent and opens the screen for a result. initData reads them back,
 * builds the adapter and fills the RecyclerView that initView has already looked up. Clicks go
 * straight to the adapter. finish sets RESULT_OK only when the adapter reports a change, and
 * onDestroy stops any playback the adapter started.
 */
package com.dl.uu.voice.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.uu.voice.adapter.VoiceMultiCollectionAdapter;
import com.dl.uu.voice.bean.VoiceTypeDetailParams;
import com.dl.uu.voice.change.R;
import com.dl.uu.voice.common.base.BaseActivity;
import com.dl.uu.voice.utils.ListItemDecoration;
import com.dl.uu.voice.utils.SmoothScrollLayoutManager;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.audio.util.DensityUtils;
import app.audio.util.StatusBarUtils;
import app.audio.util.StringLookup;
import app.audio.util.ValidationUtil;
import app.audio.util.VoiceMultiCollectionPresenter;
import app.audio.util.VoiceMultiCollectionView;

/**
 * 批量组装延伸页
 */
public class VoiceMultiCollectionActivity extends BaseActivity<VoiceMultiCollectionPresenter> implements VoiceMultiCollectionView {

    public static final String EXTRA_PARAMS = StringLookup.lookup("");

    // both hidden keys read the same: the suffix keeps the list from overwriting the params
    public static final String EXTRA_LIST = StringLookup.lookup("") + "_list";

    /**
     * Uses startActivityForResult so the caller gets RESULT_OK from finish when the collection
     * changed; requestCode comes back unchanged in the caller's onActivityResult.
     */
    public static void start(Activity activity, ArrayList<BaseItemBean> list,
                             VoiceTypeDetailParams params, int requestCode) {
        Intent intent = new Intent(activity, VoiceMultiCollectionActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        intent.putExtra(EXTRA_LIST, list);
        activity.startActivityForResult(intent, requestCode);
    }

    public ImageView backView;

    public TextView allTv;

    public RecyclerView recyclerView;

    public TextView quickTv;

    public VoiceMultiCollectionAdapter adapter;

    /**
     * Action the next tap on allTv applies: true selects every item and false clears them, and
     * toggleSelectAll flips it after each use.
     */
    public boolean selectAll = true;

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.voice_multi_collection_status_bar));

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        VoiceTypeDetailParams params = (VoiceTypeDetailParams) intent.getSerializableExtra(EXTRA_PARAMS);
        Serializable serializable = intent.getSerializableExtra(EXTRA_LIST);
        // 验证参数
        ValidationUtil.check(serializable);
        List<BaseItemBean> list = (List<BaseItemBean>) serializable;
        // If either extra is missing the screen closes at once; finish then sets no result because
        // adapter has not been assigned yet.
        if (params == null || list == null) {
            finish();
            return;
        }
        // Appends one more item, a lambda whose only method returns 2, to the received list before
        // the adapter sees it, so the adapter gets one entry more than the caller sent.
        list.add(() -> 2);

        // 设置recycle分割线
        HashMap<String, Integer> hashMap = new HashMap<>();
        // Spacing for the item decoration, 8 dp converted to pixels, for example 24 px at density
        // 3.0.
        hashMap.put(StringLookup.lookup(""), DensityUtils.dp2px(this, 8.0f));

        // 实例化 Adapter
        adapter = new VoiceMultiCollectionAdapter(this, list, params);
        SmoothScrollLayoutManager layoutManager = new SmoothScrollLayoutManager(getActivity());
        recyclerView.addItemDecoration(new ListItemDecoration(hashMap));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // 取消RecyclerView的闪烁
        try {
            // The cast throws if another animator type is set, and the catch leaves the defaults
            // in place; zero change duration and no change animations stop items blinking when
            // they are redrawn.
            DefaultItemAnimator animator = ((DefaultItemAnimator) recyclerView.getItemAnimator());
            if (animator != null) {
                animator.setChangeDuration(0);
                animator.setSupportsChangeAnimations(false);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void initView() {
        super.initView();
        backView = findViewById(R.id.voice_activity_multi_collection_back_iv);
        allTv = findViewById(R.id.voice_activity_multi_collection_all_tv);
        recyclerView = findViewById(R.id.voice_activity_multi_collection_rl);
        quickTv = findViewById(R.id.voice_activity_multi_collection_quick_tv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.voice_activity_layout_multi_collection;
    }

    @Override
    public VoiceMultiCollectionPresenter createPresenter() {
        return new VoiceMultiCollectionPresenter(this);
    }

    @Override
    public void bindListeners() {
        backView.setOnClickListener(v -> finish());
        allTv.setOnClickListener(v -> toggleSelectAll());
        quickTv.setOnClickListener(v -> adapter.saveSelectedCollection());
    }

    /**
     * 切换全选/全不选
     */
    public final void toggleSelectAll() {
        // Worked order: selectAll starts true, so the first tap selects all and sets it to false,
        // and the second tap clears all and sets it back to true; the label comes from the value
        // before it flips.
        allTv.setText(StringLookup.lookup(selectAll ? "" : ""));
        adapter.setAllSelected(selectAll);
        selectAll = !selectAll;
    }

    @Override
    public void finish() {
        // Also runs for the back button, since its listener calls finish; when nothing changed,
        // the result stays at the platform default, RESULT_CANCELED.
        if (adapter != null && adapter.isCollectionChanged()) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.cancelPlay();
        }
    }
}

/*
 * Shows a help screen for low voice volume with a title bar, a feedback entry and three purchase
 * buttons. initView sets up the title and the feedback link. bindListeners wires the purchase
 * buttons, each of which shows a toast and sends a report through DeviceUtil, with nothing coming
 * back to the screen. A HelpPresenter is created for it, but the BaseView callbacks it implements
 * do nothing.
 */
package com.dl.uu.voice.ui.act;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dl.uu.voice.change.R;
import com.dl.uu.voice.common.base.BaseActivity;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.util.List;

import app.audio.common.util.BaseView;
import app.audio.common.util.HelpPresenter;
import app.audio.util.StringDecoder;
import app.audio.common.util.ToastUtil;
import app.audio.util.DeviceUtil;
import app.audio.util.SingleClickListener;

public class HelpLowVoiceActivity extends BaseActivity<HelpPresenter> implements BaseView {

    /**
     * FLAG_ACTIVITY_NEW_TASK is what lets a non-Activity Context, such as an application or
     * service context, start this screen; without it such a caller gets an exception from
     * startActivity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HelpLowVoiceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();

        // The shared title bar's text view is set to 15sp here, before setTitleBar fills in its
        // text.
        TextView titleTv = findViewById(R.id.view_common_title_bar_tv);
        titleTv.setTextSize(15);

        setTitleBar(StringDecoder.decode(""), new SingleClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        // Opens the feedback screen on top of this one, leaving this screen open underneath.
        findViewById(R.id.act_low_voice_user_feed_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onViewClick(View view) {
                FeedBackActivity.start(HelpLowVoiceActivity.this);
            }
        });
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        // The three store buttons below follow one pattern: a toast for the user, then a report
        // call. None of them opens another page.
        findViewById(R.id.act_low_voice_tb_buy).setOnClickListener(new SingleClickListener() {
            @Override
            public void onViewClick(View view) {
                ToastUtil.show(StringDecoder.decode(""));
                DeviceUtil.report(StringDecoder.decode(""));
            }
        });
        findViewById(R.id.act_low_voice_jd_buy).setOnClickListener(new SingleClickListener() {
            @Override
            public void onViewClick(View view) {
                ToastUtil.show(StringDecoder.decode(""));
                DeviceUtil.report(StringDecoder.decode(""));
            }
        });
        findViewById(R.id.act_low_voice_pdd_buy).setOnClickListener(new SingleClickListener() {
            @Override
            public void onViewClick(View view) {
                ToastUtil.show(StringDecoder.decode(""));
                DeviceUtil.report(StringDecoder.decode(""));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.voice_activity_layout_help_low_voice;
    }

    @Override
    public HelpPresenter createPresenter() {
        return new HelpPresenter(this);
    }

    /**
     * Neither callback is used because the screen shows only static content, so any loading or
     * data results from the presenter are ignored.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void showData(List<BaseItemBean> item) {

    }
}

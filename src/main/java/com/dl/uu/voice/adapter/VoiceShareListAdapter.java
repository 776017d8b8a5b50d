/*
 * Shows share targets as cells each one third of the screen wide and turns a tap on a cell into a
 * share. A tap calls share, which applies the isAppInstalled gate, else opens a payment flow, then
 * shares at once or after a tips dialog. sendShare checks the package is on the device and hands
 * it to AppShareLauncher. The listener constructor leaves shareText null and the text one leaves
 * shareListener null; sendShare uses the listener whenever it is set.
 */
package com.dl.uu.voice.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.uu.voice.bean.VoiceShareInfoBean;
import com.dl.uu.voice.change.R;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.util.List;

import app.audio.util.AppShareLauncher;
import app.audio.util.AppManager;
import app.audio.util.DensityUtils;
import app.audio.util.DeviceUtil;
import app.audio.util.Logger;
import app.audio.util.PaymentManager;
import app.audio.util.ServerConfigManager;
import app.audio.util.ShareVoiceTipsDialog;
import app.audio.util.StringDecoder;
import app.audio.util.ToastUtil;
import app.audio.util.UserSession;

public class VoiceShareListAdapter extends BaseMultiItemQuickAdapter<BaseItemBean, BaseViewHolder> {

    public Activity activity;
    public AppShareLauncher.ShareListener shareListener;
    public String shareText;
    /**
     * Computed once at construction, so a 1080-pixel-wide screen gives 360.0 per cell.
     */
    public final float itemWidth;

    public VoiceShareListAdapter(Activity activity, List<BaseItemBean> data, AppShareLauncher.ShareListener shareListener) {
        super(data);
        this.activity = activity;
        this.shareListener = shareListener;
        this.itemWidth = DensityUtils.getScreenWidth(activity.getApplicationContext()) / 3f;
        addItemType(1, R.layout.voice_item_layout_share_voice);
    }

    public VoiceShareListAdapter(Activity activity, List<BaseItemBean> data, String shareText) {
        super(data);
        this.activity = activity;
        this.shareText = shareText;
        this.itemWidth = DensityUtils.getScreenWidth(activity.getApplicationContext()) / 3f;
        addItemType(1, R.layout.voice_item_layout_share_voice);
    }

    /**
     * True when the package matches either of two decoded values, or whenever the server-config
     * flag is true, whatever the package.
     */
    public final boolean isAppInstalled(String sharePackage) {
        return TextUtils.equals(sharePackage, StringDecoder.decode("")) ||
                TextUtils.equals(sharePackage, StringDecoder.decode("")) ||
                ServerConfigManager.shouldShowSplashAd();
    }

    public final void sendShare(VoiceShareInfoBean info) {
        Logger.log(StringDecoder.decode("") + shareListener + StringDecoder.decode("") + shareText);
        // A missing package shows a toast built from the app name and stops before any launch.
        if (!DeviceUtil.isAppInstalled(AppManager.getInstance().getContext(), info.getSharePackage())) {
            ToastUtil.show(info.getAppName() + StringDecoder.decode(""));
            return;
        }
        // shareText is used only when no listener was supplied, which is the text constructor's
        // case.
        if (shareListener != null) {
            AppShareLauncher.getInstance().shareWithPackage(info.getSharePackage(), info.getAppName(), shareListener);
        } else {
            AppShareLauncher.getInstance().shareWithPackage(info.getSharePackage(), info.getAppName(), shareText);
        }
    }

    public final void share(VoiceShareInfoBean info) {
        UserSession.put(StringDecoder.decode(""));
        Logger.log(StringDecoder.decode("") + shareListener + StringDecoder.decode("") + shareText + StringDecoder.decode("") + info);
        // When the gate fails, nothing is shared and a payment flow starts on the application
        // context instead.
        if (!isAppInstalled(info.getSharePackage())) {
            PaymentManager.Companion.launchFlow(activity.getApplication(), StringDecoder.decode(""));
            return;
        }
        // With reminders disabled the dialog is skipped; otherwise both dialog callbacks end in
        // sendShare, whatever their boolean argument.
        if (UserSession.isRemindDisabled()) {
            sendShare(info);
        } else {
            ShareVoiceTipsDialog.showDialog(activity, new ShareVoiceTipsDialog.ShareVoiceTipsListener() {
                @Override
                public void onConfirm(boolean isShare) {
                    sendShare(info);
                }

                @Override
                public void onNotRemind(boolean isChecked) {
                    sendShare(info);
                }
            });
        }
    }

    @Override
    public void convert(BaseViewHolder helper, BaseItemBean item) {
        switch (item.getItemType()) {
            case 1:
                VoiceShareInfoBean info = (VoiceShareInfoBean) item;
                View root = helper.getView(R.id.voice_item_layout_share_voice_root);
                ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
                // Truncates the float width, so 1000 / 3 = 333.33 becomes 333.
                layoutParams.width = (int) itemWidth;
                root.setLayoutParams(layoutParams);

                // Set on every bind so the click captures the item now bound, not the one a
                // recycled view last showed.
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share(info);
                    }
                });
                TextView tv = helper.getView(R.id.voice_item_layout_share_voice_tv);
                ImageView iv = helper.getView(R.id.voice_item_layout_share_voice_iv);
                tv.setText(info.getAppName());
                // Clearing the image on null keeps a recycled cell from showing the previous
                // item's icon.
                if (info.getImage() != null) {
                    iv.setImageDrawable(info.getImage());
                } else {
                    iv.setImageDrawable(null);
                }
                break;
        }
    }
}

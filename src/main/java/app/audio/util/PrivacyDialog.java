/*
 * Shows a full-screen modal privacy dialog that only its own buttons can close. The agreement
 * image works as a checkbox over the agree field, which starts unticked; the confirm button
 * refuses to proceed until it is ticked. Cancel and confirm both dismiss and report to the
 * optional PrivacyListener, and two text links record a click and open WebViewActivity. Use the
 * static show(), which checks the activity, blocks back-key dismissal and attaches the listener
 * before display.
 */
package app.audio.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dl.uu.voice.change.R;
import com.dl.uu.voice.common.ui.act.WebViewActivity;

/**
 * 隐私政策弹窗，向用户展示隐私政策，并提供同意或取消操作。
 * <p>
 * - 不可点击外部关闭。<br>
 * - 提供隐私政策和用户协议的跳转链接。<br>
 * - 支持用户确认或取消。
 */
public class PrivacyDialog extends Dialog {
    /**
     * Optional; every handler checks it for null at click time.
     */
    public PrivacyListener listener;
    //是否同意隐私政策
    public boolean agree=true;

    /**
     * 外部调用的静态显示方法。
     * @param activity 当前宿主Activity
     * @param listener 隐私弹窗操作回调
     */
    public static void show(Activity activity, PrivacyListener listener) {
        // Returns without showing anything when ActivityUtils.isAlive reports false for the
        // activity.
        if (!ActivityUtils.isAlive(activity)) return;
        PrivacyDialog dialog = new PrivacyDialog(activity);
        dialog.setCancelable(false);
        // The listener can be set after initView because the click handlers read the field only
        // when clicked.
        dialog.setListener(listener);
        dialog.showFullScreen();
    }

    /**
     * 构造函数，创建隐私政策弹窗。
     * @param context 当前宿主Activity
     */
    public PrivacyDialog(@NonNull Activity context) {
        super(context, R.style.voice_remind_dialog_style);
        initView(context);
    }

    /**
     * 以全屏样式展示弹窗。
     */
    public final void showFullScreen() {
        // The window exists once the dialog is shown; setAttributes then stretches the shown
        // window to match the screen both ways.
        show();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            if (null != layoutParams) {
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(layoutParams);
            }
        }
    }

    /**
     * 初始化隐私政策弹窗UI组件、绑定事件。
     * @param context 当前宿主Activity
     */
    public final void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.voice_dialog_layout_privacy_remind, null);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the inflated layout define the visible shape.
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
        }
        //取消按钮
        contentView.findViewById(R.id.voice_dialog_voice_privacy_remind_cancel_tv).setOnClickListener(v -> {
                    // The dialog closes before onCancel runs.
                    dismiss();
                    if (null != listener) listener.onCancel();
                }
        );
        //查看隐私政策按钮
        TextView privacyTv = contentView.findViewById(R.id.voice_dialog_privacy_remind_app_tv);
        //查看用户协议按钮
        TextView infoTv = contentView.findViewById(R.id.voice_dialog_privacy_remind_user_tv);
        //同意隐私政策复选框
        ImageView agreeIv = contentView.findViewById(R.id.voice_dialog_privacy_remind_user_iv);
        // Runs after the field initializer, so a new dialog always starts unticked, with the image
        // set to match.
        agree=false;
        agreeIv.setImageResource(R.drawable.privacy_prot_uncheck);
        //查看隐私政策并跳转链接
        privacyTv.setOnClickListener(v -> {
            ClickTracker.trackClick();
            WebViewActivity.start(getContext(), StringDecoder.decode(""), StringDecoder.decode(""));
        });
        //同意隐私协议状态转变
        agreeIv.setOnClickListener(v -> {
            // Each tap flips the flag and switches the image so they stay in step.
            agree=!agree;
            if(agree){
                agreeIv.setImageResource(R.drawable.pricacy_prot_check);
            }else{
                agreeIv.setImageResource(R.drawable.privacy_prot_uncheck);
            }
        });
        //查看用户协议并跳转链接
        infoTv.setOnClickListener(v -> {
            ClickTracker.trackClick();
            WebViewActivity.start(getContext(), StringDecoder.decode(""), StringDecoder.decode(""));
        });
        //确认按钮：须先勾选同意
        contentView.findViewById(R.id.voice_dialog_voice_privacy_remind_sure_tv).setOnClickListener(v -> {
            // Without a tick a toast asks the user to agree first and the dialog stays open.
            if (!agree) {
                ToastUtil.show(context.getString(R.string.privacy_tick_first));
                return;
            }
            // onConfirm runs before dismiss, the reverse of the cancel order.
            if (null != listener)
                listener.onConfirm();
            dismiss();
        });
        setContentView(contentView);
    }

    /**
     * 设置隐私政策弹窗操作状态接口。
     * @param listener 隐私政策弹窗操作回调
     */
    public void setListener(PrivacyListener listener) {
        this.listener = listener;
    }

    // 接口：操作回调
    public interface PrivacyListener {
        void onCancel();

        void onConfirm();
    }
}

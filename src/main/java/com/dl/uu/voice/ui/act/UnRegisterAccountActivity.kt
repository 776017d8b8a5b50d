/*
 * Shows the account-removal screen, where this class attaches no click listener to the confirm
 * button until a countdown ends. initData sets the title and starts a timer through
 * CountDownManager. Each tick rewrites the button text with the seconds left, and onFinish calls
 * initConfirmButton, which attaches the listener and changes the background. A click opens a
 * PermissionUtil dialog, and confirming calls unregisterAccount, which shows a loading message and
 * asks UserManager to unregister. onDestroy cancels the timer with the same number the timer was
 * created with, so leaving the screen early stops the ticks.
 */
package com.dl.uu.voice.ui.act

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.audio.util.AppCountDownTimer
import app.audio.util.AppManager
import app.audio.util.CountDownManager
import app.audio.util.PermissionUtil
import app.audio.util.StringDecoder
import app.audio.util.ToastUtil
import app.audio.util.UnregisterAccountPresenter
import app.audio.util.UnregisterCallback
import app.audio.util.UnregisterView
import app.audio.util.UserManager
import com.dl.uu.voice.change.R
import com.dl.uu.voice.common.base.BaseActivity

/**
 * 账号注销界面
 * 支持账号注销流程
 */
class UnRegisterAccountActivity : BaseActivity<UnregisterAccountPresenter>(), UnregisterView, View.OnClickListener { 

    /**
     * 账号注销界面启动器
     */
    companion object Launcher {

        /**
         * 启动账号注销界面
         * @param context 上下文对象
         */
        fun start(context: Context) {
            // 创建显式Intent，指定目标Activity
            val intent = Intent(context, UnRegisterAccountActivity::class.java)

            // 设置启动标志：在新任务中启动
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            // 启动Activity
            context.startActivity(intent)
        }
    }

    /**
     * 获取布局ID
     * @return Int 布局资源ID
     */
    override fun getLayoutId(): Int {
        // 返回布局ID
        return R.layout.activity_unregister
    }

    /**
     * 获取Presenter实例
     * @return UnregisterAccountPresenter Presenter实例
     */
    override fun createPresenter(): UnregisterAccountPresenter {
        // 创建账号注销Presenter实例
        return UnregisterAccountPresenter(this)
    }

    /**
     * 初始化界面数据
     */
    override fun initData() {
        // 调用父类初始化方法
        super.initData()
        // 设置导航栏标题
        val titleTv = findViewById<TextView>(R.id.view_common_title_bar_tv)
        // The title, like the other fixed texts in this class, is produced by StringDecoder rather
        // than read from resources.
        titleTv.text = StringDecoder.decode("")
        // 启动倒计时
        CountDownManager.getInstance().start(object : AppCountDownTimer(100001, 10000, 1000) {
            @SuppressLint("")
            override fun onTick(millisUntilFinished: Long) {
                // 更新确认按钮上的时间
                val tvBottomBtnConfirm = findViewById<TextView>(R.id.act_unregister_btn)
                // Integer division drops the remainder, so 7400 ms left shows as 7. The button is
                // looked up again on every tick instead of being kept in a field.
                tvBottomBtnConfirm.text = StringDecoder.decode("") + (millisUntilFinished / 1000) + StringDecoder.decode("")
            }

            // This is the only place initConfirmButton is called, so the unregister path can only
            // start from the button after the timer has finished.
            override fun onFinish() {
                // 倒计时结束，初始化确认按钮
                initConfirmButton()
            }

        })
    }

    /**
     * 绑定界面组件的点击事件监听器
     */
    override fun bindListeners() {
        // 调用父类绑定监听器方法
        super.bindListeners()
        // 设置返回按钮监听器
        val backButton = findViewById<View>(R.id.view_common_title_bar_iv)
        // The activity itself is the listener, and onClick below dispatches on the view id.
        backButton.setOnClickListener(this)
    }

    /**
     * 注销账号逻辑
     * 显示加载提示，调用账号注销接口，处理注销结果
     */
    fun unregisterAccount() {
        // The loading message stays up until onError hides it or the delayed runnable in onSuccess
        // runs.
        showLoadingMessage(StringDecoder.decode(""), false)
        // 调用账号管理器进行注销
        UserManager.unregister(object : UnregisterCallback {
            override fun onError(message: String?) {
                hideLoading() // a failed deletion closes the loading dialog and tells why
                // A null message is replaced by an empty suffix, so the toast still shows the
                // decoded prefix.
                ToastUtil.show(StringDecoder.decode("") + (message ?: ""))
            }

            // On success, hiding the loading message, showing the toast and finishing all run 2000
            // ms later on the main handler, not at once as in onError.
            override fun onSuccess() {

                // 延迟2秒后隐藏等待框、显示提示、关闭当前Activity
                AppManager.getInstance().getMainHandler().postDelayed(object : Runnable {
                    override fun run() {
                        hideLoading()
                        ToastUtil.show(StringDecoder.decode(""))
                        // 关闭当前Activity，返回上一页
                        finish()
                    }
                }, 2000)

            }

        })

    }

    /**
     * 点击事件处理
     * @param view 被点击的视图
     */
    override fun onClick(view: View?) {
        // 判断点击的视图ID
        when (view?.id) {
            // 返回按钮点击
            R.id.view_common_title_bar_iv -> {
                // 关闭当前Activity，返回上一页
                finish()
            }

            else -> {}
        }
    }

    /**
     * Activity销毁时的清理操作
     */
    override fun onDestroy() {
        // 调用父类销毁方法
        super.onDestroy()
        // 取消倒计时
        CountDownManager.getInstance().cancel(100001)
    }

    /**
     * 初始化确认按钮
     * 设置按钮文字、背景和点击事件
     */
    fun initConfirmButton() {
        // 获取底部确认按钮
        val tvBottomBtnConfirm = findViewById<TextView>(R.id.act_unregister_btn)
        // 设置按钮文字
        tvBottomBtnConfirm.text = StringDecoder.decode("")
        // 设置按钮点击事件
        findViewById<TextView>(R.id.act_unregister_btn).setOnClickListener(object : View.OnClickListener {
            // This only opens the confirmation dialog. The actual unregister call waits for
            // onConfirm there.
            override fun onClick(view: View) {
                // 显示确认注销对话框
                showConfirmDialog()
            }
        })
        // 设置按钮背景
        findViewById<TextView>(R.id.act_unregister_btn).setBackgroundResource(R.drawable.shape_dialog_common_tips_right_bg)
    }

    /**
     * 显示确认注销对话框
     * 包含确认/取消选项
     */
    fun showConfirmDialog() {
        // 显示确认对话框
        PermissionUtil.showDialog(this,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                object : PermissionUtil.PermissionCallback {
                    // Cancelling does nothing more, so the user stays on this screen with the
                    // button still active.
                    override fun onCancel() { }

                    override fun onConfirm() {
                        // 注销账号
                        unregisterAccount()
                    }
                })
    }

}

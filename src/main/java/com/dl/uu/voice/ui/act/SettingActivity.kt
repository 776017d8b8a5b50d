/*
 * Shows the settings screen with a back arrow, a sign-out row and an account-deletion row, all
 * routed through one onClick. Both account rows first ask UserManager for a signed-in user and
 * show a toast instead when there is none. Sign-out asks for confirmation in a dialog, shows a
 * loading message, calls UserManager.logout and closes the loading message on either outcome. The
 * Launcher companion starts the screen from any context.
 */
package com.dl.uu.voice.ui.act

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.audio.util.AppManager
import app.audio.util.LogoutCallback
import app.audio.util.PermissionUtil
import app.audio.util.SettingPresenter
import app.audio.util.SettingView
import app.audio.util.StringDecoder
import app.audio.util.ToastUtil
import app.audio.util.UserManager
import com.dl.uu.voice.change.R
import com.dl.uu.voice.common.base.BaseActivity

class SettingActivity : BaseActivity<SettingPresenter>(), SettingView, View.OnClickListener {

    override fun getLayoutId() = R.layout.activity_setting
    override fun createPresenter() = SettingPresenter(this)
    override fun initData() {
        super.initData()
        findViewById<TextView>(R.id.view_common_title_bar_tv).text = StringDecoder.decode("")
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<View>(R.id.view_common_title_bar_iv).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.act_setting_exit_login).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.act_setting_unregister_account).setOnClickListener(this)
    }

    /**
     * v may be null; a null view or an unmatched id falls through the when and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.act_setting_exit_login -> {
                // A null user means nobody is signed in, so the dialog and the logout call are
                // skipped.
                if (UserManager.getUser() == null) {
                    ToastUtil.show(StringDecoder.decode(""))
                } else
                {
                    showLogoutConfirm()
                }
            }
            R.id.act_setting_unregister_account -> {
                if (UserManager.getUser() == null) {
                    ToastUtil.show(StringDecoder.decode(""))
                } else
                {
                    openUnregisterAccount()
                }
            }
            R.id.view_common_title_bar_iv -> {
                finish()
            }
        }
    }

    fun showLogoutConfirm() {
        // Only onConfirm starts the sign-out; the four decoded strings fill the dialog's texts.
        PermissionUtil.showDialog(this, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), object : PermissionUtil.PermissionCallback {
            override fun onConfirm() {
                showLoadingMessage(StringDecoder.decode(""), false)
                UserManager.logout(object:LogoutCallback {
                    override fun onSuccess() {
                        // On success the loading message stays up one more second, 1000 ms on the
                        // main thread, before it closes and the toast appears.
                        AppManager.getInstance().mainHandler.postDelayed({
                            hideLoading()
                            ToastUtil.show(StringDecoder.decode(""))
                        },1000L)
                    }
                    override fun onFailure(error: String?) {
                        hideLoading() // a failed sign-out closes the loading dialog too
                        ToastUtil.show(StringDecoder.decode(""))
                    }
                })
            }

            // Cancelling does nothing, leaving the current user signed in.
            override fun onCancel() {
            }
        })
    }


    fun openUnregisterAccount() {
        UnRegisterAccountActivity.start(this)
    }

    companion object Launcher {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers pass an application or service context, not only an
         * Activity.
         */
        fun start(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}

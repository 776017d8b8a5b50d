/*
 * Presents a help screen with two tabs, keyboard and other, each holding a panel of questions
 * whose answers expand when tapped. bindListeners routes the back icon, both tabs, the question
 * rows and the contact text to the single onClick, which dispatches on view id. Question rows
 * reveal their answer and hide their arrow, two rows open WebViewActivity, and tab taps restyle
 * both tabs through setTabSelected and swap panels through showHelpPanel. Tapping the VIP payment
 * question also calls loadHelpData, which refreshes the user through UserManager behind a loading
 * message and reports the result in a toast.
 */
package com.dl.uu.voice.ui.act

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.audio.util.DeviceUtil
import app.audio.util.HelpPresenter
import app.audio.util.HelpView
import app.audio.util.PayCallback
import app.audio.util.StringLookup
import app.audio.util.ToastUtil
import app.audio.util.UserManager
import com.dl.uu.voice.change.R
import com.dl.uu.voice.common.base.BaseActivity
import com.dl.uu.voice.common.ui.act.WebViewActivity

/**
 * 帮助页面，分为键盘和其他两个分页
 */
class HelpActivity: BaseActivity<HelpPresenter>(), HelpView, View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.activity_help

    override fun createPresenter(): HelpPresenter = HelpPresenter(this)

    override fun initData() {
        super.initData()
        val titleTv = findViewById<TextView>(R.id.view_common_title_bar_tv)
        // The title is set once here; later tab switches do not change it.
        titleTv.text = StringLookup.decode("")
    }

    override fun bindListeners() {
        super.bindListeners()
        // Each lookup result is used as non-null, so every id below must exist in activity_help or
        // binding throws.
        val iv = findViewById<View>(R.id.view_common_title_bar_iv)
        iv.setOnClickListener(this)
        findViewById<TextView>(R.id.act_help_tab_other).setOnClickListener(this)
        findViewById<TextView>(R.id.act_help_tab_keyboard).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.act_help_app_phone_real).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.act_help_app_float_vip).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.act_help_app_real_record).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.act_help_app_record_tips).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.act_help_other_vip_pay).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.act_help_other_custom).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.act_help_other_not_found).setOnClickListener(this)
        findViewById<TextView>(R.id.act_help_contact_custom_tv).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.act_help_app_float_open_tips).setOnClickListener(this)
    }

    /**
     * Ids not matched by any branch fall through with no effect.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        if (v.id == R.id.act_help_tab_root) {
            finish()
        } else if (v.id == R.id.view_common_title_bar_iv) {
            finish()
        } else if (v.id == R.id.act_help_app_phone_real) {
            val titleAnswerTv = findViewById<TextView>(R.id.act_help_app_phone_real_title_answer)
            titleAnswerTv.visibility = View.VISIBLE
            val arrowIv = findViewById<ImageView>(R.id.act_help_app_phone_real_title_arrow)
            arrowIv.visibility = View.GONE
        } else if (v.id == R.id.act_help_app_float_vip) {
            val titleAnswerTv = findViewById<TextView>(R.id.act_help_app_float_vip_title_answer)
            titleAnswerTv.visibility = View.VISIBLE
            val arrowIv = findViewById<ImageView>(R.id.act_help_app_float_vip_title_arrow)
            arrowIv.visibility = View.GONE
        } else if (v.id == R.id.act_help_app_real_record) {
            val titleAnswerTv = findViewById<TextView>(R.id.act_help_app_real_record_title_answer)
            titleAnswerTv.visibility = View.VISIBLE
            val arrowIv = findViewById<ImageView>(R.id.act_help_app_real_record_title_arrow)
            arrowIv.visibility = View.GONE
        } else if (v.id == R.id.act_help_app_float_open_tips) {
            // These two rows open web pages instead of expanding in place, each passing two
            // StringLookup values to WebViewActivity.start.
            WebViewActivity.start(this, StringLookup.decode(""), StringLookup.decode(""))
        } else if (v.id == R.id.act_help_app_record_tips) {
            WebViewActivity.start(this, StringLookup.decode(""), StringLookup.decode(""))
        } else if (v.id == R.id.act_help_other_vip_pay) {
            val answerTv = findViewById<TextView>(R.id.act_help_other_vip_pay_answer)
            answerTv.visibility = View.VISIBLE
            val arrowIv = findViewById<ImageView>(R.id.act_help_other_vip_pay_arrow)
            arrowIv.visibility = View.GONE
            loadHelpData()
        } else if (v.id == R.id.act_help_other_custom) {
            val answerTv = findViewById<TextView>(R.id.act_help_other_custom_answer)
            answerTv.visibility = View.VISIBLE
            val arrowIv = findViewById<ImageView>(R.id.act_help_other_custom_arrow)
            arrowIv.visibility = View.GONE
        } else if (v.id == R.id.act_help_other_not_found) {
            val answerTv = findViewById<TextView>(R.id.act_help_other_not_found_answer)
            answerTv.visibility = View.VISIBLE
            val arrowIv = findViewById<ImageView>(R.id.act_help_other_not_found_arrow)
            arrowIv.visibility = View.GONE
        } else if (v.id == R.id.act_help_tab_keyboard) {
            val tabKeyboardTv = findViewById<TextView>(R.id.act_help_tab_keyboard)
            setTabSelected(tabKeyboardTv, true)
            val tabOtherTv = findViewById<TextView>(R.id.act_help_tab_other)
            setTabSelected(tabOtherTv, false)
            showHelpPanel(findViewById<LinearLayout>(R.id.act_help_keyboard_help))
        } else if (v.id == R.id.act_help_tab_other) {
            val tabOtherTv = findViewById<TextView>(R.id.act_help_tab_other)
            setTabSelected(tabOtherTv, true)
            val tabKeyboardTv = findViewById<TextView>(R.id.act_help_tab_keyboard)
            setTabSelected(tabKeyboardTv, false)
            showHelpPanel(findViewById<LinearLayout>(R.id.act_help_other_help))
        } else if (v.id == R.id.act_help_contact_custom_tv) {
            // The toast is shown first, then the text is copied to the clipboard through
            // DeviceUtil.
            ToastUtil.show(StringLookup.decode(""))
            DeviceUtil.copyToClipboard(StringLookup.decode(""))
        }
    }

    /**
     * Sets a paired text colour and background for the given state; callers keep the tabs opposite
     * by calling this once with true and once with false.
     */
    fun setTabSelected(selectTab: TextView, isSelect: Boolean) {
        if (isSelect) {
            selectTab.setTextColor(ContextCompat.getColor(this, R.color.help_tab_select_text))
            selectTab.setBackgroundResource(R.drawable.shape_help_tab_select)
        } else {
            selectTab.setBackgroundResource(R.drawable.shape_help_tab_unselect)
            selectTab.setTextColor(ContextCompat.getColor(this, R.color.help_tab_unselect_text))
        }
    }

    /**
     * Hides both panels first and then shows the passed views, so the latest call decides what is
     * visible; with no arguments both panels stay hidden.
     */
    fun showHelpPanel(vararg showViews: View) {
        findViewById<LinearLayout>(R.id.act_help_keyboard_help).visibility = View.GONE
        findViewById<LinearLayout>(R.id.act_help_other_help).visibility = View.GONE
        for (view in showViews) {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * 用户存在时发起请求，显示加载框并提示结果
     */
    fun loadHelpData() {
        // Without a current user, no request is made and no loading message appears.
        if (UserManager.getUser() == null) {
            return
        }
        // The loading message is shown before refresh so that both callbacks can close it.
        showLoadingMessage(StringLookup.decode(""), false)
        UserManager.refresh(object :
            PayCallback {
            // On failure the loading message is hidden and the callback's message is shown as
            // given.
            override fun onFail(errCode: Int, message: String?) {
                hideLoading()
                ToastUtil.show(message)
            }

            // identify and message are unused; success always shows the same lookup text.
            override fun onSuccess(identify: String?, message: String?) {
                hideLoading()
                ToastUtil.show(StringLookup.decode(""))
            }

        })
    }

    /**
     * Activity启动工具类
     */
    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, HelpActivity::class.java)
            // NEW_TASK allows a non-Activity Context to launch this screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

}

/*
 * Shows a simple page with a title bar. The title text is filled from StringLookup, and tapping
 * the title bar icon closes the page; Launcher.start opens it from any Context.
 */
package com.dl.uu.voice.ui.act

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.audio.util.DeveloperSayPresenter
import app.audio.util.DeveloperSayView
import app.audio.util.StringLookup
import com.dl.uu.voice.change.R
import com.dl.uu.voice.common.base.BaseActivity

class DeveloperSayActivity: BaseActivity<DeveloperSayPresenter>(), DeveloperSayView, View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.activity_developer_say

    override fun createPresenter(): DeveloperSayPresenter = DeveloperSayPresenter(this)

    override fun initData() {
        super.initData()
        // The result is used as non-null, so activity_developer_say must contain this title bar id
        // or the assignment below throws.
        val titleTv = findViewById<TextView>(R.id.view_common_title_bar_tv)
        titleTv.text = StringLookup.decode("")
    }

    override fun bindListeners() {
        super.bindListeners()
        val iv = findViewById<View>(R.id.view_common_title_bar_iv)
        iv.setOnClickListener(this)
    }

    /**
     * Only the title bar icon is handled; a null view or any other view is ignored.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        if (v.id == R.id.view_common_title_bar_iv) {
            finish()
        }
    }

    /**
     * Activity启动工具类
     */
    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, DeveloperSayActivity::class.java)
            // NEW_TASK lets callers start this page from a non-Activity Context, such as an
            // application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

}

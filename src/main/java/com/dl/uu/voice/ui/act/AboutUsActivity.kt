/*
 * Shows the title bar and the installed version name, and closes when the title bar's back icon is
 * tapped; the page runs without a presenter.
 */
package com.dl.uu.voice.ui.act

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.audio.util.BasePresenter
import com.dl.uu.voice.change.R
import com.dl.uu.voice.common.base.BaseActivity

/**
 * 关于我们：应用名与版本号
 */
class AboutUsActivity : BaseActivity<BasePresenter<*>?>(), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.activity_about_us

    override fun createPresenter(): BasePresenter<*>? = null

    override fun initData() {
        super.initData()
        findViewById<TextView>(R.id.view_common_title_bar_tv).setText(R.string.about_us_title)
        // Reads the version of this app's own package; a null versionName becomes an empty string,
        // so the format argument is never null.
        val version = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        findViewById<TextView>(R.id.act_about_us_version_tv).text = getString(R.string.about_us_version, version)
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<View>(R.id.view_common_title_bar_iv).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.view_common_title_bar_iv) {
            finish()
        }
    }

    /**
     * This is a named companion, so Kotlin calls AboutUsActivity.start, but Java must call
     * AboutUsActivity.Launcher.start because there is no JvmStatic.
     */
    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, AboutUsActivity::class.java)
            // The new-task flag lets a non-activity context, such as a service, start the page.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}

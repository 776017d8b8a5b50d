/*
 * Hosts one fragment chosen by an integer page id. Launcher.start puts the id in an Intent extra,
 * and initView reads it back, adds the matching fragment to the container and records a page
 * event. A missing Intent, a missing id or an unknown id finishes the activity instead.
 */
package com.dl.uu.voice.ui.act

import android.content.Context
import android.content.Intent
import app.audio.util.FragPagePresenter
import app.audio.util.FragPageView
import app.audio.util.PageTracker
import app.audio.util.StringLookup
import com.dl.uu.voice.change.R
import com.dl.uu.voice.common.base.BaseActivity
import com.dl.uu.voice.common.base.BaseFragment
import com.dl.uu.voice.ui.frag.MeFragNew

class FragPageActivity: BaseActivity<FragPagePresenter>(), FragPageView {
    var fragment: BaseFragment<*>? = null

    override fun getLayoutId(): Int = R.layout.activity_frag_page

    override fun createPresenter(): FragPagePresenter = FragPagePresenter(this)

    override fun initView() {
        super.initView()
        if (intent == null) {
            finish()
            return
        }
        // Read with the same lookup key that Launcher.start writes under; -1 marks a missing
        // extra.
        val pageId = intent.getIntExtra(StringLookup.decode(""), -1)
        if (pageId == -1) {
            finish()
            return
        }
        // Only id 1 is mapped: start(context, 1) shows MeFragNew, while start(context, 2) leaves
        // fragment null and finishes below.
        if (pageId == 1) {
            fragment = MeFragNew()
        }
        if (fragment == null) {
            finish()
            return
        }

        // commitAllowingStateLoss lets the add run even after state was saved, though the
        // transaction may then be lost on restore.
        supportFragmentManager.beginTransaction()
            .add(R.id.ld_act_frag_page_container, fragment!!)
            .show(fragment!!)
            .commitAllowingStateLoss()
        PageTracker.track(StringLookup.decode(""))

    }

    /**
     * Activity启动工具类
     */
    companion object Launcher {
        fun start(context: Context, page: Int) {
            val intent = Intent(context, FragPageActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(StringLookup.decode(""), page)
            context.startActivity(intent)
        }
    }

}

/*
 * Hosts the app's main screen. It places a HomeFragment in its container, asks its presenter to
 * load, and requests an ad whose close hands off to HomeNavigator. A companion flag tracks whether
 * an instance has finished initView and has not yet been destroyed, and isMainRunning reports it.
 * Permission results and restarts are passed on to the home fragment. The back key goes through a
 * two-press timer that resets a stored flag and finishes the activity.
 */
package com.dl.uu.voice.ui.act

import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.audio.util.AdConfigHelper
import app.audio.util.AdError
import app.audio.util.AdListener
import app.audio.util.AdManager
import app.audio.util.EventTracker
import app.audio.util.HomeNavigator
import app.audio.util.MainPresenter
import app.audio.util.MainView
import app.audio.util.PrefsStore
import app.audio.util.ServerConfigManager
import app.audio.util.StatusBarUtils
import app.audio.util.StringDecoder
import com.dl.uu.voice.change.R
import com.dl.uu.voice.common.base.BaseActivity
import com.dl.uu.voice.ui.frag.HomeFragment

class MainActivity : BaseActivity<MainPresenter>(), MainView {

    companion object {
        /**
         * Shared by all instances: it is set true at the end of initView and false in onDestroy,
         * so with two overlapping instances it reflects whichever call came last.
         */
        private var isRunning = false

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen; a tracking event
         * follows, and requestCode is not put on the intent.
         */
        fun start(context: Context, requestCode: Int) {
            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            EventTracker.track(StringDecoder.decode(""))
        }

        fun isMainRunning(): Boolean {
            return isRunning
        }

        fun navigateToMain(context: Context, requestCode: Int) = start(context, requestCode)
    }
    /**
     * Time in milliseconds of the last press that showed the toast; starting at 0 makes the first
     * real press land in the toast branch.
     */
    private var lastBackPressTime: Long = 0
    private var homeFragment: HomeFragment? = null
    override fun getLayoutId() = R.layout.activity_main

    override fun createPresenter() = MainPresenter(this)
    override fun initData() {
        super.initData()
        presenter?.load()
        // Only onAdClosed acts on the result; none of the failure or click callbacks navigate
        // anywhere.
        AdManager.loadAd(StringDecoder.decode(""), 0L, object : AdListener {
            override fun onAdClosed() {
                navigateToHome()
            }

            override fun onAdFailed(error: AdError) {
            }

            override fun onClick() {
            }

            override fun onError(msg: String) {
            }
        })
        // Cleared as soon as the ad request is issued, not when the ad finishes.
        AdConfigHelper.getInstance().setFetchInProgress(false)
    }

    override fun initView() {
        super.initView()
        StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.app_base_bg_style_color))
        ServerConfigManager.fetchConfig(true)
        // a recreated screen gets its home back from the fragment manager
        homeFragment = supportFragmentManager.findFragmentById(R.id.ld_act_main_page_container) as HomeFragment?
        if (homeFragment == null) {
            // commitAllowingStateLoss lets the add go through even after state has been saved,
            // though such a commit may not survive a restore.
            homeFragment = HomeFragment()
            supportFragmentManager
                .beginTransaction()
                .add(R.id.ld_act_main_page_container, homeFragment!!)
                .show(homeFragment!!)
                .commitAllowingStateLoss()
        }
        // Set only after the fragment is attached or found, so isMainRunning turns true once the
        // home screen exists.
        isRunning = true
    }

    fun exitApp() {
        // The stored flag is reset before finishing, so it already reads false when the activity
        // goes away.
        PrefsStore.putBoolean(StringDecoder.decode(""), false)
        finish()
    }
    override fun onBackPressed() {
        handleBackPress()
    }
    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so the fragment sees the grant results; nothing happens when homeFragment is
        // null.
        homeFragment?.onPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestart() {
        super.onRestart()
        // Runs on every return from the stopped state, whatever caused the stop, and is skipped
        // while homeFragment is null.
        homeFragment?.resumeFloatAfterPermission()
    }

    fun navigateToHome() {
        HomeNavigator.navigate(this)
    }

    // A second back press within 2 seconds exits the app
    fun handleBackPress() {
        val currentTime = System.currentTimeMillis()
        // Example: presses at t=10000 and t=11500 differ by 1500, not over 2000, so the second
        // press exits. A gap of exactly 2000 also exits, while 2001 shows the toast again and
        // restarts the window.
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTime
        } else {
            exitApp()
        }
    }
}

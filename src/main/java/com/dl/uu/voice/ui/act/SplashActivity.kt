/*
 * Runs the launch screen: it closes at once unless it is its task's root, asks for privacy consent
 * when needed, loads SDK config, then shows a progress bar and tries a splash ad before routing
 * on. Control flows initView → initThenDelay → startAfterDelay → showSplashAd → navigateNext,
 * which opens MainActivity or, when the server asks for a forced page, opens PayGuideActivity and
 * keeps this screen alive. On that forced-page path a broadcast receiver leads to
 * checkUserThenRoute → startProgressAndAd → goToMain. The flag hasNavigated, the fallback adTimer
 * and the scheduler task id 100002 tie the ad callbacks and the progress ticker together.
 */
package com.dl.uu.voice.ui.act

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import app.audio.sdk.util.AdInfo
import app.audio.sdk.util.AdListener
import app.audio.sdk.util.AdLoader
import app.audio.sdk.util.AdPreloader
import app.audio.sdk.util.AdStateManager
import app.audio.util.AppHolder
import app.audio.util.AppManager
import app.audio.sdk.util.CountdownTicker
import app.audio.util.InitListener
import app.audio.util.IntValue
import app.audio.util.Logger
import app.audio.util.PaymentManager
import app.audio.util.PrefsStore
import app.audio.util.PrivacyDialog
import app.audio.util.PrivacyPolicyHelper
import app.audio.sdk.util.ProtocolHelper
import app.audio.sdk.util.ReviewMode
import app.audio.util.SdkInitializer
import app.audio.util.SdkLogger
import app.audio.util.ServerConfigManager
import com.dl.uu.voice.ui.act.SplashPresenter
import com.dl.uu.voice.ui.act.SplashView
import app.audio.util.StringDecoder
import app.audio.sdk.util.TaskScheduler
import app.audio.util.ActivityHelper.registerActivity
import com.dl.uu.voice.change.R
import com.dl.uu.voice.common.base.BaseActivity
import com.sdk.globals.payment.ui.PayGuideActivity

/**
 * 启动页
 */
class SplashActivity : BaseActivity<SplashPresenter>(), SplashView {
    /**
     * Fallback timer set in showSplashAd; ad show and ad error cancel and null it so it cannot
     * route a second time.
     */
    private var adTimer: CountDownTimer? = null
    /**
     * Set only in showSplashAd; startProgressAndAd also reads it to pick the ad slot, and there it
     * keeps whatever showSplashAd left, or false if that method never ran.
     */
    private var isNewUser = false
    /**
     * Set by the first navigateNext call, so later calls from the timer, dismiss or error
     * callbacks return without routing again.
     */
    private var hasNavigated = false
    /**
     * Non-null only after registerScreenReceiver has run, which is what onDestroy checks.
     */
    private var stateReceiver: BroadcastReceiver? = null

    override fun initView() {
        super.initView()
        // When the activity is not the root of its task it finishes immediately and skips all
        // startup work.
        if (!isTaskRoot) {
            finish()
            return
        }
        ServerConfigManager.fetchConfig(true)
        // On the consent path, cancel closes the screen and confirm enables features and then
        // continues exactly as the already-allowed branch does.
        if (!AppManager.initAllowed) {
            PrivacyDialog.show(this, object : PrivacyDialog.PrivacyListener {
                override fun onCancel() {
                    finish()
                }

                override fun onConfirm() {
                    AppManager.getInstance().enableFeatures()
                    initThenDelay()
                }
            })
        } else {
            initThenDelay()
        }
    }

    private fun initThenDelay() {
        // Logging from both loggers is switched off before the SDK config loads.
        SdkLogger.setEnabled(false)
        Logger.enabled = false
        ServerConfigManager.fetchConfig(true)
        SdkInitializer.loadConfig(object : InitListener {
            override fun onResult(ready: Boolean) {
                // The ready flag is ignored, so success and failure both go on to deferred init
                // and the 2000 ms step.
                AppManager.getInstance().initDeferred()
                startAfterDelay(2000)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters through the application object, and only when the forced-page path created a
        // receiver.
        if (stateReceiver != null) {
            AppManager.getInstance().getApplication().unregisterReceiver(stateReceiver)
        }
    }

    override fun createPresenter(): SplashPresenter {
        return SplashPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun useStatusBarTint(): Boolean {
        return true
    }

    private fun startAfterDelay(delay: Long) {
        ServerConfigManager.fetchConfig(true)
        PrivacyPolicyHelper.showAgreementDialog(this, StringDecoder.decode(""))
        ProtocolHelper.showDialog(this, StringDecoder.decode(""))

        // In restricted mode the progress bar and the ad are skipped entirely and routing happens
        // at once.
        if (ServerConfigManager.isRestricted()) {
            navigateNext()
            return
        }

        // Mutable holder so the ticker callback can advance the count across ticks.
        val progress = IntValue()
        progress.value = 0
        registerActivity(this)
        val pb = findViewById<ProgressBar>(R.id.act_main_pb)
        pb.visibility = View.VISIBLE
        TaskScheduler.getInstance()
            .schedule(object : CountdownTicker(100002, 10000, 80) {
                override fun onTick(tickIndex: Long) {
                    progress.value++
                    val bar = findViewById<ProgressBar>(R.id.act_main_pb)
                    if (bar != null) {
                        bar.progress = progress.value
                    }
                }

                override fun onFinish() {
                }
            })
        // showSplashAd runs delay milliseconds after the ticker starts, so the bar animates during
        // the wait.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                showSplashAd()
            }
        }, delay)
    }

    private fun showSplashAd() {
        // Reads with default true and clears the flag right away, so only the first call on a
        // fresh install sees a new user.
        isNewUser = PrefsStore.getBoolean(StringDecoder.decode(""), true)
        if (isNewUser) {
            PrefsStore.putBoolean(StringDecoder.decode(""), false)
        }
        val splashAdType = ServerConfigManager.getSplashAdType()
        val isFirstSplashOpen = ServerConfigManager.isFirstSplashOpen()
        Logger.log(StringDecoder.decode("") + splashAdType + StringDecoder.decode(
            ""
        ) + isFirstSplashOpen + StringDecoder.decode(
            ""
        ) + isNewUser)
        // The ad is skipped for type 3, or for a new user when first-splash ads are off. Example:
        // type 2, first-splash off, new user → navigate at once; the same config for a returning
        // user → the ad loads.
        if (splashAdType == 3
            || (!ServerConfigManager.isFirstSplashOpen() && isNewUser)
        ) {
            navigateNext()
            return
        }

        PrefsStore.putBoolean(StringDecoder.decode(""), false)
        AdPreloader.preload(this)

        // 7000 ms limit with 1000 ms ticks that do nothing; onFinish routes on only if no ad
        // callback cancelled the timer first.
        adTimer = object : CountDownTimer(7000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                navigateNext()
            }
        }.start()

        Logger.log(
            StringDecoder.decode("")
                    + splashAdType
        )
        val adLoader = AdLoader()
        // The slot argument depends on isNewUser; the third argument is decoded only for type 1
        // and is an empty string otherwise.
        adLoader.load(
            this,
            if (isNewUser) StringDecoder.decode("") else StringDecoder.decode(""),
            if (splashAdType == 1) StringDecoder.decode("") else "",
            findViewById<RelativeLayout>(R.id.ad_container),
            object : AdListener {
                override fun onAdShow(adInfo: AdInfo?) {
                    // A show after the activity has started finishing is ignored, and the timer
                    // keeps running.
                    if (isFinishing) {
                        return
                    }
                    if (adTimer != null) {
                        adTimer!!.cancel()
                        adTimer = null
                    }
                    Logger.log(StringDecoder.decode(""))
                }

                override fun onAdClicked() {
                }

                // Dismiss, error and timer all call navigateNext, and hasNavigated lets only the
                // first of them route.
                override fun onAdDismiss() {
                    Logger.log(StringDecoder.decode(""))
                    navigateNext()
                }

                override fun onError(error: String?) {
                    Logger.log(
                        StringDecoder.decode("")
                                + error
                    )
                    if (adTimer != null) {
                        adTimer!!.cancel()
                        adTimer = null
                    }
                    navigateNext()
                }
            })
    }

    /**
     * Reached only through checkUserThenRoute, after the forced-page receiver fires. Unlike
     * showSplashAd it starts no fallback timer, and its restricted, dismiss and error paths call
     * goToMain, which opens MainActivity on every call.
     */
    private fun startProgressAndAd() {
        Logger.log(StringDecoder.decode("") + ServerConfigManager.refreshVipState())
        Logger.log(StringDecoder.decode("") + ServerConfigManager.isInShenHeChannel())
        Logger.log(StringDecoder.decode("") + PaymentManager.isReady())

        if (ServerConfigManager.isRestricted()) {
            goToMain()
            return
        }

        val progress = IntValue()
        progress.value = 0
        // The bar is reset to zero before a fresh ticker reuses the same task id.
        val pb = findViewById<ProgressBar>(R.id.act_main_pb)
        if (pb != null) {
            pb.progress = 0
        }
        registerActivity(this)

        val progressBar = findViewById<ProgressBar>(R.id.act_main_pb)
        progressBar.visibility = View.VISIBLE
        TaskScheduler.getInstance()
            .schedule(object : CountdownTicker(100002, 10000, 80) {
                override fun onTick(tickIndex: Long) {
                    progress.value++
                    val bar = findViewById<ProgressBar>(R.id.act_main_pb)
                    if (bar != null) {
                        bar.progress = progress.value
                    }
                }

                override fun onFinish() {
                }
            })

        val splashAdType = ServerConfigManager.getSplashAdType()
        val adLoader = AdLoader()
        adLoader.load(
            this,
            if (isNewUser) StringDecoder.decode("") else StringDecoder.decode(""),
            if (splashAdType == 1) StringDecoder.decode("") else "",
            findViewById<RelativeLayout>(R.id.ad_container),
            object : AdListener {
                override fun onAdShow(adInfo: AdInfo?) {
                    if (isFinishing) {
                        return
                    }
                    if (adTimer != null) {
                        adTimer!!.cancel()
                        adTimer = null
                    }
                    Logger.log(StringDecoder.decode(""))
                }

                override fun onAdClicked() {
                }

                override fun onAdDismiss() {
                    Logger.log(StringDecoder.decode(""))
                    goToMain()
                }

                override fun onError(error: String?) {
                    Logger.log(StringDecoder.decode("") + error)
                    if (adTimer != null) {
                        adTimer!!.cancel()
                        adTimer = null
                    }
                    goToMain()
                }
            })
    }

    private fun navigateNext() {
        if (hasNavigated) {
            return
        }
        hasNavigated = true
        // Stops the progress ticker started in startAfterDelay or startProgressAndAd.
        TaskScheduler.getInstance().cancel(100002)
        // Read with default true and cleared below, so it is true only on the first call; here it
        // is only logged.
        val isFirstLaunch = PrefsStore.getBoolean(StringDecoder.decode(""), true)
        val showVipDialog = ServerConfigManager.shouldShowVipDialog()
        Logger.log(
            StringDecoder.decode(
                ""
            ) + isFirstLaunch + StringDecoder.decode(
                ""
            ) + showVipDialog + StringDecoder.decode(
                ""
            ) + ReviewMode.isEnabled()
        )
        PrefsStore.putBoolean(StringDecoder.decode(""), false)

        // The VIP-dialog case and the no-forced-page case both open MainActivity with 0 and
        // finish; only the forced-page branch leaves this screen open.
        if (showVipDialog) {
            MainActivity.start(this, 0)
            finish()
            return
        }
        if (ServerConfigManager.shouldShowForcePage()) {
            registerScreenReceiver()
            // The splash is not finished here, so its receiver stays able to react while the pay
            // page is shown.
            PayGuideActivity.start(this, StringDecoder.decode(""))
        } else {
            MainActivity.start(this, 0)
            finish()
        }
    }

    private fun goToMain() {
        MainActivity.start(this, 0)
        finish()
    }

    /**
     * Registered through PaymentManager, and any broadcast it delivers leads to
     * checkUserThenRoute.
     */
    private fun registerScreenReceiver() {
        stateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                checkUserThenRoute()
            }
        }
        PaymentManager.registerReceiver(stateReceiver!!)
    }

    private fun checkUserThenRoute() {
        val holder = AppHolder.getInstance()
        // With a start time of 0 the AdStateManager callback is cleared and the next step waits
        // 3000 ms on the main handler; otherwise it runs at once.
        if (holder.getStartTime() == 0L) {
            AdStateManager.setCallback(null)
            val app = AppManager.getInstance()
            app.getMainHandler().postDelayed(object : Runnable {
                override fun run() {
                    startProgressAndAd()
                }
            }, 3000)
        } else {
            startProgressAndAd()
        }
    }
}

/*
 * Sets up a payment and login SDK and passes session, VIP and dispatch calls on to UserManager.
 * initialize builds a PaymentConfig from decoded constants and the app channel, then hands it to
 * UserManager.init with a config provider and an event-reporting handler. It then registers a
 * session listener and two broadcast receivers. Those receivers feed intent extras into
 * PrivacyPolicyHelper and ConfigSync, or run the flag-guarded initializeOnce. Callers of dispatch
 * need a session, and ensureInitialized shows a toast and requests login when there is none.
 */
package app.audio.util

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import com.dl.uu.voice.change.R
import com.dl.uu.voice.common.ui.act.WebViewActivity
import com.sdk.globals.payment.bean.PaymentConfig

class PaymentManager {
    companion object {
        /**
         * Written only by setLaunched, and shared by all callers because it sits in the companion
         * object.
         */
        private var shortcutLaunched = false

        /**
         * Depends only on the login state, unlike isInitialized, which checks for a session.
         */
        fun isReady(): Boolean {
            return UserManager.isLoggedIn()
        }

        private fun registerConfigReceiver(receiver: BroadcastReceiver) {
            val filter = IntentFilter()
            filter.addAction(StringDecoder.decode(""))
            registerAppReceiver(receiver, filter)
        }

        /**
         * Uses the context held by AppManager rather than one passed in by the caller.
         */
        private fun registerAppReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
            val context = AppManager.getInstance().getContext()
            // From API 33 (TIRAMISU) on, the flag keeps other apps from sending to the receiver;
            // older releases take the two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(receiver, filter)
            }
        }

        /**
         * The body runs only while the stored boolean is false, which is also the default when the
         * key is missing. Any exception from prefs, logging or ConfigSync is caught and dropped.
         */
        private fun initializeOnce() {
            try {
                if (!PrefsStore.getBoolean(StringDecoder.decode(""), false)) {
                    PrefsStore.putBoolean(StringDecoder.decode(""), false)

                    val event = StringDecoder.decode("")
                    Logger.log(event)

                    ConfigSync.start()
                }
            } catch (e: Exception) {
            }
        }

        /**
         * If the required value is empty, the method returns before any config, listener or
         * receiver is set up.
         */
        fun initialize(application: Application) {
            val required = StringDecoder.decode("")
            if (TextUtils.isEmpty(required)) return

            val host = StringDecoder.decode("")
            val serverConfig = StringDecoder.decode("")

            // Third-party login and the back arrow come from the same channel comparison with
            // opposite results: when the channel matches, third-party login is on and the arrow is
            // hidden.
            val config = PaymentConfig.Builder()
                .setHost(host)
                .setAppId(StringDecoder.decode(""))
                .setChannel(ChannelUtils.getChannel())
                .setGuidePageResource(R.raw.app_pay_guide_video, -1)
                .setCosHost(StringDecoder.decode(""))
                .setCosBucketName(StringDecoder.decode(""))
                .setUseThirdLogin(
                    TextUtils.equals(
                        StringDecoder.decode(""),
                        AppManager.getInstance().channel
                    )
                )
                .setRegisterSaveAccount(false)
                .setShowArrowBackImg(
                    !TextUtils.equals(
                        StringDecoder.decode(""),
                        AppManager.getInstance().channel
                    )
                )
                .setCosRegion(StringDecoder.decode(""))
                .setServerConfig(serverConfig)
                .setWxAppId(StringDecoder.decode(""), StringDecoder.decode(""), "")
                .setEventListener(object : PageAction {
                    // Ids 1, 2 and 3 each open WebViewActivity with their own decoded pair of
                    // arguments. Any other id does nothing.
                    override fun onAction(actionId: Int) {
                        if (actionId == 1) {
                            WebViewActivity.start(
                                application,
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                        } else if (actionId == 2) {
                            WebViewActivity.start(
                                application,
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                        } else if (actionId == 3) {
                            WebViewActivity.start(
                                application,
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                        }
                    }
                })
                .build()

            // The provider takes availability from ServerConfigManager and the token from
            // TokenManager at call time. ResultHandler passes both of its values to EventReporter.
            UserManager.init(
                application,
                config,
                object : ConfigProviderBase() {
                    override fun isAvailable(): Boolean {
                        return ServerConfigManager.isInShenHeChannel()
                    }

                    override fun getAppKey(): String {
                        return StringDecoder.decode("")
                    }

                    override fun getToken(): String {
                        return TokenManager.getInstance().getToken()
                    }
                },
                ResultHandler { first, second -> EventReporter.report(first, second) }
            )

            // Success runs the dismissed hook. Failure runs the shown hook and also stops
            // ConfigSync.
            registerListener(StringDecoder.decode(""), object : SessionCallback {
                override fun onSuccess() {
                    PrivacyPolicyHelper.onDialogDismissed()
                }

                override fun onFailure() {
                    PrivacyPolicyHelper.onDialogShown()

                    ConfigSync.stop()
                }
            })

            registerConfigReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // The decoded defaults stay unless the intent carries a non-empty extra under
                    // the matching key.
                    var str1 = StringDecoder.decode("")
                    var str2 = StringDecoder.decode("")

                    if (intent != null) {
                        val key1 = StringDecoder.decode("")
                        val key2 = StringDecoder.decode("")
                        val extra1 = intent.getStringExtra(key1)
                        val extra2 = intent.getStringExtra(key2)
                        // TextUtils.isEmpty is also true for null, so these !! calls never see a
                        // null value.
                        if (!TextUtils.isEmpty(extra1)) str1 = extra1!!
                        if (!TextUtils.isEmpty(extra2)) str2 = extra2!!
                    }

                    PrivacyPolicyHelper.logEvent(str1, str2)

                    ConfigSync.update(str1, str2)

                    val keyInit = StringDecoder.decode("")
                    // The payment handler is initialized again only when the stored flag is true;
                    // the flag defaults to false.
                    if (PrefsStore.getBoolean(keyInit, false)) {
                        PaymentLauncher.handler.initialize(AppManager.getInstance().application)
                    }
                }
            })

            // The second receiver ignores null intents and otherwise goes through handleIntent
            // into initializeOnce.
            val filter = IntentFilter()
            filter.addAction(StringDecoder.decode(""))
            registerAppReceiver(
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        if (intent != null) {
                            handleIntent(intent)
                        }
                    }
                },
                filter
            )
        }

        /**
         * Here, initialized means that UserManager holds a session, not just that initialize has
         * run.
         */
        fun isInitialized(): Boolean {
            return UserManager.getSession() != null
        }

        fun registerReceiver(receiver: BroadcastReceiver) {
            val filter = IntentFilter()
            val action = StringDecoder.decode("")
            filter.addAction(action)

            registerAppReceiver(receiver, filter)
        }

        private fun handleIntent(intent: Intent) {
            initializeOnce()
        }

        fun registerListener(key: String, callback: SessionCallback) {
            UserManager.registerListener(key, callback)
        }

        /**
         * Returns false without dispatching when there is no session.
         */
        fun dispatch(subscribeFlag: String): Boolean {
            if (!ensureInitialized()) return false
            UserManager.dispatch(subscribeFlag)
            return true
        }

        /**
         * Failing has side effects: a toast is shown and login is requested before false is
         * returned.
         */
        fun ensureInitialized(): Boolean {
            if (UserManager.getSession() == null) {
                val msg = StringDecoder.decode("")
                ToastUtil.show(msg)
                UserManager.requestLogin()
                return false
            }
            return true
        }

        /**
         * Unlike dispatch, this skips the session check and dispatches right after the toast.
         */
        fun launchFlow(context: Context, subscribeFlag: String) {
            val msg = StringDecoder.decode("")
            ToastUtil.show(msg)
            UserManager.dispatch(subscribeFlag)
        }

        fun setEnabled(enabled: Boolean) {
            UserManager.setEnabled(enabled)
        }

        fun isVip(): Boolean = UserManager.isVip()

        fun isVipActive(): Boolean = UserManager.isVip()

        // opened from the VIP shortcut (PriceShortCutAct)
        fun setLaunched(launched: Boolean) {
            shortcutLaunched = launched
        }
    }
}

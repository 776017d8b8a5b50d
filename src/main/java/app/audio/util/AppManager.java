/*
 * Process-wide singleton that holds the Application, the channel and a main-thread Handler, and
 * starts cloud, analytics and app modules. init must run first: it always stores the Application,
 * and with a non-null context it also reads the channel, sets up PrefsStore and loads the
 * initAllowed flag. initModules then starts the payment, service, download, task and receiver
 * modules at most once, and only when initAllowed is true and ChannelHelper enables them. Each
 * call that passes both gates also posts analytics and crash-report setup to the background
 * poster. enableFeatures sets initAllowed and stores it, so later launches pass the gate.
 */
package app.audio.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.center.bean.InitConfig;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class AppManager {

    /**
     * Static, so the once-only guard is shared across the process; it is set before any module
     * starts, so later calls return even if the first run threw partway.
     */
    public static boolean modulesStarted = false;
    /**
     * True only until init replaces it with the stored value, which is read with false as the
     * default.
     */
    public static boolean initAllowed = true;

    public Application application;
    public String channel;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class loading makes
     * that creation thread-safe.
     */
    public static class Holder {
        @SuppressLint("StaticFieldLeak")
        public static final AppManager instance = new AppManager();
    }

    public static AppManager getInstance() {
        return Holder.instance;
    }

    /**
     * application is set even when context is null, but in that case channel, PrefsStore and
     * initAllowed are left as they were.
     */
    public void init(@Nullable Context context, Application app) {
        this.application = app;
        if (context == null) {
            return;
        }
        channel = ChannelUtils.getChannel();
        PrefsStore.init(app);
        AppContextHolder.application = app;
        initAllowed = PrefsStore.getBoolean(
                StringDecoder.decode(""), false);
    }

    public void initCloud() {
        initCloudSdk();
    }

    public Context getContext() {
        // Requires init to have run, since application is null before then.
        return application.getApplicationContext();
    }

    public final void initCloudSdk() {
        InitConfig config = new InitConfig.Builder()
                .setCosHost(StringDecoder.decode(""))
                .setCosBucketName(StringDecoder.decode(""))
                .setCosRegion(StringDecoder.decode(""))
                .setChannel(ChannelUtils.getChannel())
                .setCoreConfigPath(StringDecoder.decode(""))
                .setAppId(StringDecoder.decode(""))
                .build();
        SdkInitializer.init(application, config, new BooleanCallback() {
            @Override
            public void onResult(boolean success) {
            }
        });
    }

    public void initDeferred() {
        initModules();
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public final void initModules() {
        if (!initAllowed) {
            return;
        }
        if (modulesStarted) {
            return;
        }
        modulesStarted = true;
        if (ChannelHelper.isEnabled(application)) {
            // Read once, so the same value goes to analytics and to the log line below.
            final boolean blockAd = ServerConfigManager.shouldBlockAd();
            AnalyticsInit.init(
                    application,
                    blockAd,
                    true,
                    StringDecoder.decode(""),
                    channel,
                    new AnalyticsEventCallback() {
                        @Override
                        public void onEvent(String eventName, String param, Map<String, String> attrs) {
                            EventReporter.report(eventName, param, attrs);
                        }
                    });
            PaymentManager.Companion.initialize(application);
            ServiceInitializer.init(application);
            DownloadManager.init(application);
            TaskManager.getInstance().start();
            ReceiverManager.getInstance().register(application);
            Logger.log(StringDecoder.decode("") + blockAd);
        }
        BackgroundPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                AnalyticsInitializer.initAnalytics(application);
                AnalyticsInitializer.initCrashReport(application);
            }
        });
    }

    public void enableFeatures() {
        // Changes the in-memory flag and the stored flag, but does not call initModules itself.
        initAllowed = true;
        PrefsStore.putBoolean(
                StringDecoder.decode(""), true);
    }

    public Application getApplication() {
        return application;
    }
}

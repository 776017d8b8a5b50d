/*
 * Keeps process-wide SDK state: the application context, the InitConfig and whether remote
 * configuration is available. init stores the context and config once, checks the device, then
 * dispatches a callback that records hasRemoteConfig and passes it to the caller. loadConfig later
 * uses that flag or a cached cloud key to skip the remote fetch.
 */
package app.audio.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.center.bean.InitConfig;
import com.google.gson.Gson;

public class SdkInitializer {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static InitConfig initConfig;

    public static boolean hasRemoteConfig = false;

    public static void init(Context context, InitConfig config, BooleanCallback initListener) {
        // A second call after a config is stored returns without calling initListener.
        if (initConfig != null) {
            return;// 重复初始化
        }
        // If appContext was already set elsewhere, config is not stored either, so getInitConfig
        // stays null.
        if (appContext == null) {
            appContext = context;
            initConfig = config;
            AppContextHolder.context = context;
        }
        // A failed device check also returns without notifying initListener.
        if (!DeviceCheck.checkDevice(appContext)) {
            return;
        }
        SdkLogger.logger.info(StringResources.get("") + new Gson().toJson(config));
        SdkLogger.logger.info(StringResources.get(""));
        CallbackDispatcher.dispatch(new BooleanCallback() {
            @Override
            public void onResult(boolean result) {
                SdkLogger.logger.debug(StringResources.get("") + result);
                hasRemoteConfig = result;
                if (initListener != null) {
                    initListener.onResult(result);
                }
            }
        });
    }

    public static Context getContext() {
        return appContext;
    }

    //读取配置
    public static void loadConfig(InitListener initListener) {
        SdkLogger.logger.info(StringResources.get(""));
        ConfigCache.clear();
        if (CloudConfigPrefs.contains(StringResources.get("")) || hasRemoteConfig) {//直接使用本地
            CallbackDispatcher.dispatch(initListener);
            return;
        }
        // The listener is dispatched whatever the remote load reports.
        RemoteConfigLoader.getInstance().load(new BooleanCallback() {
            @Override
            public void onResult(boolean result) {
                CallbackDispatcher.dispatch(initListener);
            }
        });
    }

    public static InitConfig getInitConfig() {
        return initConfig;
    }
}

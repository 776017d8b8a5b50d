/*
 * Keeps the server-supplied common config in a static field and answers feature questions from it:
 * VIP gating, splash type, and ad blocking by channel, device id and time window. fetchConfig
 * loads the cached JSON from the key-value store if nothing is in memory, then requests fresh JSON
 * over OkHttp. On success, storeConfig parses it into serverConfig and caches the raw text under
 * configKey. Many getters return a fixed default while serverConfig is null. The statics
 * fetchInProgress and lastFetchTime throttle non-quick fetches.
 */
package app.audio.util;

import android.text.TextUtils;

import com.dl.uu.voice.bean.ServerCommonConfig;
import app.audio.sdk.util.AdStateManager;
import app.audio.sdk.util.ReviewMode;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ServerConfigManager {

    /**
     * Set true just before the request is enqueued and back to false in every callback path. While
     * it is true, non-quick fetches are skipped.
     */
    public static boolean fetchInProgress = false;

    /**
     * Null until a cached or fetched config has been parsed. Each successful parse in storeConfig
     * replaces it.
     */
    public static ServerCommonConfig serverConfig;


    public final static String configKey = StringDecoder.decode("");

    public static int getConfigVersion() {
        return 10;
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setFetchInProgress(boolean fetchInProgress) {
        ServerConfigManager.fetchInProgress = fetchInProgress;
        return fetchInProgress;
    }

    public static void saveConfigJson(String configJson) {
        storeConfig(configJson);
    }

    public static boolean shouldShowForcePage() {
        return showForcePage();
    }

    public static boolean showForcePage() {
        if (serverConfig == null) {
            return false;
        }
        return serverConfig.showForcePage();
    }

    /**
     * Returns true only when the app channel equals the decoded constant. In that case it reads a
     * stored flag, which defaults to true when unset.
     */
    public static boolean isChannelAllowed() {
        if (TextUtils.equals(AppManager.getInstance().channel, StringDecoder.decode(""))) {
            return PrefsStore.getBoolean(StringDecoder.decode(""), true);
        }
        return false;
    }

    public static boolean isFirstSplashOpen() {
        if (serverConfig == null) {
            return false;
        }
        return serverConfig.isOpenFirstSplash();
    }

    public static boolean isPackageFree() {
        if (serverConfig == null) {
            return false;
        }
        return serverConfig.isPackageFreeState();
    }

    /**
     * Takes the channel from ChannelUtils and matches it exactly against the config list. No
     * config, or a null or empty list, gives false.
     */
    public static boolean isTtEventClosed() {
        String channel = ChannelUtils.getChannel();
        if (serverConfig != null && serverConfig.getCloseTtEvent() != null && !serverConfig.getCloseTtEvent().isEmpty()) {
            for (String item : serverConfig.getCloseTtEvent()) {
                if (TextUtils.equals(channel, item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * ReviewMode returns true at once. Otherwise the value compared is the channel, a decoded
     * separator and the device id joined together, so list entries must have that combined form.
     */
    public static boolean isInShenHeChannel() {
        if (ReviewMode.isEnabled()) {
            return true;
        }
        String channel = AppManager.getInstance().channel
                + StringDecoder.decode("")
                + DeviceUtil.getDeviceId(AppManager.getInstance().getContext())
                ;
        if (serverConfig != null && serverConfig.getShenHeChannelList() != null && !serverConfig.getShenHeChannelList().isEmpty()) {
            for (String item : serverConfig.getShenHeChannelList()) {
                if (TextUtils.equals(channel, item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Here a missing config or missing list means closed (true), unlike most getters. An entry can
     * match either the bare channel or the channel joined with the device id. A present but empty
     * list gives false.
     */
    public static boolean isAdCloseChannel() {
        String channel = AppManager.getInstance().channel;
        String did = AppManager.getInstance().channel + StringDecoder.decode("") + DeviceUtil.getDeviceId(AppManager.getInstance().getContext());
        if (serverConfig != null && serverConfig.getAdCloseChannelList() != null) {
            for (String item : serverConfig.getAdCloseChannelList()) {
                if (TextUtils.equals(channel, item) || TextUtils.equals(did, item)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Returns true when vipOpen equals 1, and also when no config is loaded.
     */
    public static boolean isVipDisabled() {
        if (serverConfig == null) {
            return true;
        }
        return serverConfig.getVipOpen() == 1;
    }

    // vipOpen == 1 turns VIP gating on (locks, VIP symbols), so the VIP entry shows exactly when isVipDisabled() is true
    public static boolean isVipEntryEnabled() {
        return isVipDisabled();
    }

    public static boolean refreshVipState() {
        return isVipDisabled();
    }

    public static boolean isForceVip() {
        if (serverConfig == null) {
            return false;
        }
        return serverConfig.getForceVip() == 1;
    }

    /**
     * No config counts as true. Otherwise returns true only when the flag equals 1.
     */
    public static boolean isVipShortCutClosed() {
        if (serverConfig == null) {
            return true;
        }
        return serverConfig.getIsOpenVipShortCut() == 1;
    }

    /**
     * Defaults to type 1 until a config is loaded.
     */
    public static int getSplashAdType() {
        if (serverConfig == null) {
            return 1;
        }
        return serverConfig.getSplashAdType();
    }

    /**
     * Calls AdStateManager.update(null) on every call, even throttled ones. A non-quick call
     * returns early if the last fetch started under ten seconds ago or a fetch is in flight;
     * isQuick skips both checks. Example: lastFetchTime 100000 and now 105000 give a gap of 5000,
     * below 10000, so the call is skipped. Math.abs also blocks the call when the clock has moved
     * back by less than ten seconds.
     */
    public static void fetchConfig(boolean isQuick) {
        AdStateManager.update(null);
        long thisTimeFetch = System.currentTimeMillis();
        if (!isQuick && Math.abs(lastFetchTime - thisTimeFetch) < 1000 * 10) {
            Logger.log(StringDecoder.decode(""));
            return;
        }
        if (!isQuick && fetchInProgress) {
            Logger.log(StringDecoder.decode(""));
            return;
        }
        Logger.log(StringDecoder.decode(""));
        // Stamped before the request is sent, so the throttle counts from the start of each
        // attempt, including ones that fail.
        lastFetchTime = thisTimeFetch;
        // Loads the cached copy so the getters have values while the network call runs.
        if (serverConfig == null) {
            serverConfig = loadCachedConfig();
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        String url = ServerUrls.resolve(StringDecoder.decode(""));
        String channel = AppManager.getInstance().channel;
        // Appends the channel to the URL only for channels containing either decoded marker.
        if (channel.contains(StringDecoder.decode("")) || channel.contains(StringDecoder.decode(""))) {
            url += StringDecoder.decode("") + channel;
        }
        Request request = new Request.Builder()
                .url(url)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build();

        OkHttpClient okHttpClient = client.newBuilder()
                .build();

        // enqueue runs asynchronously: the callbacks fire on an OkHttp thread, so serverConfig may
        // change after fetchConfig has returned.
        Call call = okHttpClient.newCall(request);
        setFetchInProgress(true);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                setFetchInProgress(false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.log(StringDecoder.decode("") + AppManager.getInstance().channel + StringDecoder.decode("") + response);
                try {
                    // The body passes through ResponseDecoder before it is stored. If reading or
                    // decoding throws, the error is logged, the flag is cleared, and the previous
                    // config stays.
                    String json = ResponseDecoder.decode(response.body().string());
                    Logger.log(StringDecoder.decode("") + json);
                    saveConfigJson(json);
                    setFetchInProgress(false);
                } catch (Exception e) {
                    setFetchInProgress(false);
                    Logger.log(StringDecoder.decode("") + e.getMessage());
                }
            }
        });
    }

    /**
     * Returns true whenever isVipDisabled is false. Otherwise it returns true only for the listed
     * channel or a VIP user.
     */
    public static boolean shouldShowVipDialog() {
        if (!isVipDisabled()) {
            return true;
        }
        return isInShenHeChannel() || PaymentManager.Companion.isVip();
    }

    public static boolean shouldShowSplashAd() {
        return isInShenHeChannel() || PaymentManager.Companion.isVip() || !isVipDisabled();
    }

    public static boolean isSpecialChannel() {
        return TextUtils.equals(StringDecoder.decode(""), AppManager.getInstance().channel)
                || TextUtils.equals(StringDecoder.decode(""), AppManager.getInstance().channel);
    }

    public static void clearAdFlag() {
        PrefsStore.putBoolean(StringDecoder.decode(""), false);
    }

    // 不在广告时段或渠道关闭广告时屏蔽，并保存是否可展示的标志
    public static boolean isAdHidden() {
        String flagKey = StringDecoder.decode("");
        boolean hidden = false;
        // A stored true flag returns false (not hidden) without looking at the config.
        if (PrefsStore.getBoolean(flagKey, false)) {
            return false;
        }
        // isConfigAdTimeAllowed returns false only when now lies inside a configured window, so a
        // true here counts as blocking. Example: now inside a window gives false, and with the
        // channel not closed, hidden stays false.
        boolean timeBlocked = isConfigAdTimeAllowed();
        boolean channelClosed = isAdCloseChannel();
        if (timeBlocked || channelClosed) {
            hidden = true;
        }
        Logger.info(StringDecoder.decode("") + timeBlocked + StringDecoder.decode("") + channelClosed);
        // The inverse of the result is written on every run that gets past the stored-flag check.
        PrefsStore.putBoolean(StringDecoder.decode(""), !hidden);
        return hidden;
    }

    public static boolean isRestricted() {
        // Any one condition is enough. isAdHidden runs first and may write to preferences.
        return ServerConfigManager.isAdHidden() || ServerConfigManager.isInShenHeChannel() || PaymentManager.Companion.isVip();
    }

    public static boolean isAdDisabled() {
        return isRestricted();
    }

    public static boolean isAdRecommendEnabled() {
        return !isAdDisabled();
    }

    /**
     * Checks run in a fixed order and stop at the first hit. No config means do not block. Then
     * come the listed channel, the ad-close channel, FeatureGate, and a stored flag that forces
     * showing. Last is the isAdHidden result, which blocks only when AppHolder's clock value is
     * non-zero.
     */
    public static boolean shouldBlockAd() {
        if (serverConfig == null) {
            return false;
        }

        if (isInShenHeChannel()) {
            Logger.info(StringDecoder.decode(""));
            return true;
        }

        if (isAdCloseChannel()) {
            Logger.info(StringDecoder.decode(""));
            return true;
        }

        if (FeatureGate.isEnabled()) {
            Logger.info(StringDecoder.decode(""));
            return true;
        }

        if (PrefsStore.getBoolean(StringDecoder.decode(""), false)) {
            Logger.info(StringDecoder.decode(""));
            return false;
        }
        // false → 展示， true → 屏蔽
        boolean timeAllowed = ServerConfigManager.isAdHidden();
        Logger.info(StringDecoder.decode("") + timeAllowed);

        if (timeAllowed && AppHolder.getInstance().now() != 0){
            return true;
        }else {
            return false;
        }
    }

    public static boolean isConfigAdTimeAllowed() {
        if (serverConfig == null) {
            return true;
        }
        return isAdTimeAllowed();
    }

    /**
     * Start time in milliseconds of the last fetch that was not skipped. The value 0 lets the
     * first call pass the ten-second check.
     */
    public static long lastFetchTime = 0;

    /**
     * Returns false only when now is strictly inside one of the configured windows. A null or
     * empty list, no match, or any exception gives true, including a call made with no config
     * loaded. Each entry is split on a decoded separator and both parts are parsed with
     * DateFormats.dateFormat, so a malformed entry throws and ends the whole check with true.
     * Example: start 1000, end 2000, now 1500 gives false. With now 2000 the window does not
     * match, because the end is exclusive.
     */
    public static boolean isAdTimeAllowed() {
        try {
            ArrayList<String> adShowTime = serverConfig.getAdShowTime();
            if (Logger.enabled) {
                Logger.info(StringDecoder.decode("") + adShowTime);
            }
            if (adShowTime == null || adShowTime.isEmpty()) {
                return true;
            }
            long now = AppHolder.getInstance().now();
            for (String timeRange : adShowTime) {
                String[] time = timeRange.split(StringDecoder.decode(""));
                long start = DateFormats.dateFormat.parse(time[0]).getTime();
                long end = DateFormats.dateFormat.parse(time[1]).getTime();
                if (Logger.enabled) {
                    Logger.info(StringDecoder.decode("") + time[0] + StringDecoder.decode("") + time[1] + StringDecoder.decode("") + now);
                    Logger.info(StringDecoder.decode("") + start + StringDecoder.decode("") + end);
                    Logger.info(StringDecoder.decode("") + now);
                }
                if (now > start && now < end) {
                    if (Logger.enabled) {
                        Logger.info(StringDecoder.decode(""));
                    }

                    return false;
                }
            }
        } catch (Exception e) {
            Logger.info(StringDecoder.decode("") + e.getMessage());
            return true;

        }
        return true;
    }


    /**
     * If parsing throws, both the field assignment and the cache write are skipped, so the old
     * config and the old cached text remain.
     */
    public static void storeConfig(String configJson) {
        try {
            serverConfig = new Gson().fromJson(configJson, ServerCommonConfig.class);
            KeyValueStore.getInstance().putString(configKey, configJson);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null when parsing throws. It also returns null when nothing is cached, because Gson
     * returns null for null input.
     */
    public static ServerCommonConfig loadCachedConfig() {
        try {
            String configJson = KeyValueStore.getInstance().getString(configKey, null);
            return new Gson().fromJson(configJson, ServerCommonConfig.class);
        } catch (Exception ignored) {
            return null;
        }
    }

}

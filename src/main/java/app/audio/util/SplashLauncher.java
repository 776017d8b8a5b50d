/*
 * Coordinates unlock prompts and splash ads for three feature types (1 to 3), each paired with a
 * force flag. tryOpenAd is the entry point: it cancels handler messages, returns early when server
 * config blocks it, then either opens a feature screen through allowAd or goes through
 * allowSplash. allowSplash uses channel, VIP status and per-type history to choose between an
 * immediate ad and an unlock dialog. An ad is shown through startSplash when it is already
 * preloaded and through loadSplash otherwise. Its show event posts to the main-thread handler,
 * which sends tracking events once per showCount reset. Closing an ad calls dispatch, which either
 * shows the prompt or records the type.
 */
package app.audio.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.audio.sdk.util.AdLoader;
import com.dl.uu.voice.change.R;

public class SplashLauncher {
    /**
     * Counts handler runs since the last reset to 0; once it reaches 1 the handler only clears its
     * queue. Only confirming the unlock dialog resets it.
     */
    public static int showCount;
    public static final Handler handler;

    static {
        StringDecoder.decode("");
        showCount = 0;
        // Shows the label once per reset of showCount; the delayed re-post then clears the queue.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (getShowCount() >= 1) {
                    removeCallbacksAndMessages(null);
                    return;
                }
                // Message has only int fields, so force travels in arg2 as 1 or 0 and the type
                // travels in arg1.
                boolean force = msg.arg2 == 1;
                int type = msg.arg1;
                Analytics.track(17);
                Analytics.track(17, 0, 0);
                Analytics.track(getLabel(force, type));
                Message ms = Message.obtain();
                ms.arg1 = type;
                ms.arg2 = force ? 1 : 0;
                getHandler().sendMessageDelayed(ms, 3500L);
                incrementShowCount();
            }
        };
    }

    public static int getShowCount() {
        return showCount;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int incrementShowCount() {
        // This is a post-increment, so it returns the old value: from 0 it returns 0 and leaves
        // showCount at 1.
        return showCount++;
    }

    public static int setShowCount(int count) {
        showCount = count;
        return count;
    }

    public static String getLabel(boolean force, int type) {
        return resolveLabel(force, type);
    }

    /**
     * A type outside 1 to 3 falls through both switches and gets an empty label.
     */
    public static String resolveLabel(boolean force, int type) {
        if (force) {
            switch (type) {
                case 1:
                    return StringDecoder.decode("");
                case 2:
                    return StringDecoder.decode("");
                case 3:
                    return StringDecoder.decode("");
            }
        } else {
            switch (type) {
                case 1:
                    return StringDecoder.decode("");
                case 2:
                    return StringDecoder.decode("");
                case 3:
                    return StringDecoder.decode("");
            }
        }
        return "";
    }

    public static void startSplash(final Activity act, final int type, final boolean force, final String placementId) {
        // Both callers reach this only after AdLoader.isReady reports the ad as loaded, which is
        // why onResult and onError do nothing here.
        Analytics.track(17, 0, 0);
        Analytics.track(16);
        AdManager.getInstance().loadSplashAd(placementId, new AdLoader.AdCallback() {
            @Override
            public void onResult(AdResult result) {

            }

            @Override
            public void onShow() {
                Message msg = Message.obtain();
                msg.arg1 = type;
                msg.arg2 = force ? 1 : 0;
                getHandler().sendMessage(msg);
            }

            @Override
            public void onClick() {
                // A click cancels the pending tracking message, so no further tracking runs for
                // this show.
                getHandler().removeCallbacksAndMessages(null);
            }

            @Override
            public void onClose(boolean vip) {
                getHandler().removeCallbacksAndMessages(null);
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + vip + StringDecoder.decode("") + placementId);
                showMaybeAlert(act, type, force);
            }

            @Override
            public void onError(String msg) {

            }
        });

        // Preloading the same placement again readies an ad for the next call.
        AdLoader.preload(placementId);
    }

    public static void showSplash(Activity act, int type) {
        showUnlockPrompt(act, type);
    }

    public static void loadSplash(final Activity act, final int type, final boolean force, final String placementId) {
        // The guard is needed because a loading dialog is about to be attached to this activity.
        if (act == null || act.isFinishing()) {
            return;
        }

        // The dialog is dismissed in onResult after the ad is shown, or in onError.
        LoadingDialog.getInstance().show(act, false, StringDecoder.decode(""));

        final AdLoader.AdCallback callback = new AdLoader.AdCallback() {
            @Override
            public void onResult(AdResult result) {
                Logger.debug(StringDecoder.decode("") + placementId);
                result.show();
                LoadingDialog.getInstance().dismiss();
            }

            @Override
            public void onShow() {
                Message msg = Message.obtain();
                msg.arg1 = type;
                msg.arg2 = force ? 1 : 0;
                getHandler().sendMessage(msg);
            }

            @Override
            public void onClick() {
                getHandler().removeCallbacksAndMessages(null);
            }

            @Override
            public void onClose(boolean vip) {
                getHandler().removeCallbacksAndMessages(null);
                Logger.debug(StringDecoder.decode("") + vip + StringDecoder.decode("") + placementId);
                showMaybeAlert(act, type, force);
            }

            @Override
            public void onError(String msg) {
                getHandler().removeCallbacksAndMessages(null);
                Logger.debug(StringDecoder.decode("") + msg + StringDecoder.decode("") + placementId);
                LoadingDialog.getInstance().dismiss();
                Analytics.trackFailure(StringDecoder.decode(""));
            }
        };

        // The loader receives the application context rather than the activity.
        AdLoader.load(act.getApplicationContext(), placementId, callback);
    }

    public static void requestSplash(Activity act, int type, boolean force, String placementId) {
        loadSplash(act, type, force, placementId);
    }

    public static void showReadySplash(Activity act, int type, boolean force, String placementId) {
        startSplash(act, type, force, placementId);
    }

    public static boolean allowSplash(Activity act, int type) {
        // Either server flag alone is enough to block the ad.
        if (ServerConfigManager.shouldShowSplashAd() || ServerConfigManager.isChannelAllowed()) {
            return false;
        }

        if (!isAllowed()) {
            return false;
        }
        boolean vip = PaymentManager.Companion.isVipActive();
        if (vip) {
            return false;
        }

        // History is kept per type key. For type 2, state 0 starts a forced ad at once and records
        // the key, and state 1 shows the unlock dialog. Any other state does nothing and returns
        // false.
        int state = SplashHistory.getState(StringDecoder.decode("") + type);

        if (state == 0) {
            showOrPrompt(act, type);
            SplashHistory.record(StringDecoder.decode("") + type);
            return true;
        }

        if (state == 1) {
            showSplash(act, type);
            return true;
        }

        return false;
    }

    public static void showMaybeAlert(Activity act, int type, boolean force) {
        dispatch(act, type, force);
    }

    // true = a wall or an ad is shown instead of recording
    public static boolean tryOpenAd(Activity act, int type) {
        return allowSplashIfAll(act, type);
    }

    public static boolean allowSplashIfAll(Activity act, int type) {
        // Clearing the queue first stops any tracking message still pending from an earlier ad.
        handler.removeCallbacksAndMessages(null);
        if (ServerConfigManager.shouldShowSplashAd() || ServerConfigManager.isChannelAllowed()) {
            return false;
        }

        // When allowAd opens the feature screen, the result is true and no ad is tried. Otherwise
        // the outcome comes from allowSplash.
        if (!allowAd(act)) {
            if (allowSplash(act, type)) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    public static void showUnlockPrompt(final Activity act, final int type) {
        String tips = "";
        int img = 0;
        // For an unknown type, tips stays empty and img stays 0, yet the dialog is still created.
        switch (type) {
            case 1:
                tips = StringDecoder.decode("");
                img = R.mipmap.voice_youdao_voice_real_time_type_bg;
                break;
            case 2:
                img = R.mipmap.voice_youdao_oen_key_type_bg;
                tips = StringDecoder.decode("");
                break;
            case 3:
                tips = StringDecoder.decode("");
                img = R.mipmap.voice_youdao_record_type_bg;
                break;
        }
        if (act != null && !act.isFinishing()) {
            DialogBuilder.DialogCallback d = new DialogBuilder.DialogCallback() {
                @Override
                public void onConfirm() {
                    // Resetting the count lets the handler track the show of the ad that follows.
                    setShowCount(0);
                    if (AdLoader.isReady(StringDecoder.decode(""))) {
                        // Both branches pass force false, so closing this ad records the type
                        // instead of prompting again.
                        showReadySplash(act, type, false, StringDecoder.decode(""));
                    } else {
                        requestSplash(act, type, false, StringDecoder.decode(""));
                    }
                }
            };
            DialogBuilder.create(act, img, tips)
                    .setCallback(d);
        }
    }

    public static boolean allowAd(Activity act) {
        // The feature screen opens only when the flag is on and the user is not VIP.
        if (FeatureFlags.isEnabled() && !PaymentManager.Companion.isVipActive()) {
            ActivityNavigator.open(act, StringDecoder.decode(""));
            return true;
        }
        return false;
    }

    public static void showOrPrompt(final Activity act, final int source) {
        if (AdLoader.isReady(StringDecoder.decode(""))) {
            startSplash(act, source, true, StringDecoder.decode(""));
        } else {
            loadSplash(act, source, true, StringDecoder.decode(""));
        }
    }

    public static boolean isAllowed() {
        return !MarketLauncher.isSpecialChannel();
    }

    public static void dispatch(Activity act, int type, boolean force) {
        // The placement is set before either branch runs.
        AdManager.getInstance().setPlacement(StringDecoder.decode(""));

        // force is true only for the first ad, the one started by showOrPrompt, so closing that ad
        // brings up the unlock dialog. force is false for the ad started by confirming the dialog,
        // so closing it records the type in history.
        if (force) {
            showUnlockPrompt(act, type);
        } else {
            SplashHistory.record(StringDecoder.decode("") + type);
            Analytics.track(StringDecoder.decode(""));
        }
    }
}

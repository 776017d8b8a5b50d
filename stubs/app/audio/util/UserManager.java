// Stand-in for the account/payment SDK's UserManager facade (com.sdk.globals.payment, not served).
// Sign-in signs in a local user (id kept in prefs). Billing answers unpaid: VIP stays off
// unless a test calls setVipForTest(true).
package app.audio.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.globals.payment.bean.PaymentConfig;
import com.sdk.globals.payment.bean.UserInfo;
import com.sdk.globals.payment.ui.PayGuideActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class UserManager {

    private static final String PREFS = "sdk_pay_user";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_VIP = "vip_for_test";

    private static Application application;
    private static final Map<String, SessionCallback> listeners = new LinkedHashMap<>();

    public static void init(Application app, PaymentConfig paymentConfig, ConfigProviderBase provider, ResultHandler handler) {
        application = app;
    }

    private static Context context() {
        return application != null ? application : AppManager.getInstance().getContext();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static UserInfo getUserInfo() {
        String userId = prefs().getString(KEY_USER_ID, null);
        if (userId == null) {
            return null;
        }
        UserInfo info = new UserInfo(userId);
        if (isVip()) {
            info.getVipInfo().vipType = 1;
        }
        return info;
    }

    public static UserInfo getUser() {
        return getUserInfo();
    }

    /** The signed-in session (the local user), null when signed out. */
    public static UserInfo getSession() {
        return getUserInfo();
    }

    public static boolean isLoggedIn() {
        return getUserInfo() != null;
    }

    public static boolean isVip() {
        return prefs().getBoolean(KEY_VIP, false);
    }

    /** Tests only: the stand-in billing never sets paid by itself. */
    public static void setVipForTest(boolean paid) {
        prefs().edit().putBoolean(KEY_VIP, paid).apply();
    }

    public static void login() {
        signInLocalUser();
    }

    public static void requestLogin() {
        signInLocalUser();
    }

    private static void signInLocalUser() {
        if (isLoggedIn()) {
            return;
        }
        String userId = String.valueOf(10000000 + new Random().nextInt(90000000));
        prefs().edit().putString(KEY_USER_ID, userId).apply();
        for (SessionCallback callback : new ArrayList<>(listeners.values())) {
            callback.onSuccess();
        }
    }

    private static void signOut() {
        prefs().edit().remove(KEY_USER_ID).remove(KEY_VIP).apply();
        for (SessionCallback callback : new ArrayList<>(listeners.values())) {
            callback.onFailure();
        }
    }

    public static void logout(LogoutCallback callback) {
        signOut();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void unregister(UnregisterCallback callback) {
        signOut();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Re-checks the VIP state: the stand-in billing has no new payment, so the state stays as it is. */
    public static void refresh(PayCallback callback) {
        UserInfo info = getUserInfo();
        if (info == null) {
            callback.onFail(-1, "not signed in");
            return;
        }
        callback.onSuccess(info.getUserId(), null);
    }

    /** Opens the VIP offer page. */
    public static void dispatch(String subscribeFlag) {
        PayGuideActivity.start(context(), subscribeFlag);
    }

    public static void registerListener(String key, SessionCallback callback) {
        listeners.put(key, callback);
    }

    public static void setEnabled(boolean value) {
    }

    /** 0 = the local account (no third-party sign-in). */
    public static int getLoginType() {
        return 0;
    }

    public static int getAccountType() {
        return getLoginType();
    }
}

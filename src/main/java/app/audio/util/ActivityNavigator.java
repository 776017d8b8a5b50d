/*
 * Hands the activity and the feature key to PaymentManager.Companion.launchFlow.
 */
package app.audio.util;

import android.app.Activity;

/**
 * Opens a locked feature's page: the VIP offer.
 */
public class ActivityNavigator {

    public static void open(Activity activity, String key) {
        PaymentManager.Companion.launchFlow(activity, key);
    }
}

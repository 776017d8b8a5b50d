/*
 * Builds intents for the overlay-permission settings pages. The standard app-details page is
 * always returned. Each manufacturer page is returned only when some activity on the device can
 * handle it, and is null otherwise. That null lets a caller pass a manufacturer intent together
 * with getAppDetailsIntent to IntentChooser.withFallback.
 */
package app.audio.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Intents of the overlay-permission pages (system app details and the vendor pages)
 */
public final class IntentFactory {

    public static Intent getAppDetailsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(IntentResolver.getPackageUri(context));
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** MIUI permission editor */
    public static Intent getOptimizedRomPermissionIntent(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        // Each manufacturer page reads the package name under its own extra key, so the exact keys
        // and their case must stay as written.
        intent.putExtra("extra_pkgname", context.getPackageName());
        return orNull(context, intent);
    }

    /** MIUI before Android 6 */
    public static Intent getOptimizedRomIntent(Context context) {
        return getOptimizedRomPermissionIntent(context);
    }

    /** EMUI phone manager */
    public static Intent getManagerIntent(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"));
        return orNull(context, intent);
    }

    /** Flyme security centre */
    public static Intent getSecurityCenterIntent(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.putExtra("packageName", context.getPackageName());
        return orNull(context, intent);
    }

    /** ColorOS permission centre */
    public static Intent getPermissionCenterIntent(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coloros.safecenter",
                "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity"));
        return orNull(context, intent);
    }

    /** Funtouch OS settings */
    public static Intent getSettingsRomIntent(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"));
        intent.putExtra("packagename", context.getPackageName());
        return orNull(context, intent);
    }

    private static Intent orNull(Context context, Intent intent) {
        // The flag is added before the lookup, so a returned intent is ready to start from any
        // context. An intent that resolves to nothing gives null rather than one that would throw
        // ActivityNotFoundException when started.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return IntentResolver.isActivityAvailable(context, intent) ? intent : null;
    }
}

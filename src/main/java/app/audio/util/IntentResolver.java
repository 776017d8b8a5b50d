/*
 * Helpers for settings navigation and permission checks: the "package:" uri for app-details pages,
 * a test that an intent resolves to an activity, and an app-op check made by reflection that
 * reports false on any failure.
 */
package app.audio.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;

import java.lang.reflect.Method;

/**
 * Package uri, activity lookup and app-op checks
 */
public final class IntentResolver {

    public static Uri getPackageUri(Context context) {
        return Uri.parse("package:" + context.getPackageName());
    }

    public static boolean isActivityAvailable(Context context, Intent intent) {
        // A null intent, or one that no installed activity handles, gives false.
        return intent != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** AppOpsManager.checkOp(code, uid, package) == MODE_ALLOWED; the method is hidden, so by reflection */
    public static boolean checkAppOp(Context context, String opName, int opCode) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            // Outside a binder call, getCallingUid returns this process's own uid.
            Object mode = checkOp.invoke(manager, opCode, Binder.getCallingUid(), context.getPackageName());
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Logger.e(opName, String.valueOf(e.getMessage()));
            return false;
        }
    }
}

/*
 * Static helpers over Android system services and intents; most take a context, while the network
 * and clipboard helpers use AppManager's context instead. None keeps any state of its own. Gallery
 * picks return through the activity's result callback, and the process name feeds ChannelHelper's
 * main-process check.
 */
package app.audio.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;

import java.util.List;

/** Device, process, clipboard, gallery and app-launch helpers. */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    private static Context appContext() {
        return AppManager.getInstance().getContext();
    }

    /** Opens the gallery to pick an image; the result comes to the activity's onActivityResult(requestCode). */
    public static void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openGallery(Activity activity, int requestCode) {
        pickImage(activity, requestCode);
    }

    public static String getDeviceInfo() {
        // Format is manufacturer, model, Android release, then the API level in brackets, for
        // example ending in Android 14 (API 34).
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")";
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getProcessName(Application application) {
        // From API 28 the platform gives the name directly; older versions search the running
        // processes for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Null when the list is null or no entry matches; ChannelHelper then treats the process as
        // the main one.
        return null;
    }

    /** Brings the app to the front (from the float window). */
    public static void openApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Nothing happens when the package has no launcher activity.
        if (intent != null) {
            // NEW_TASK lets a non-activity context, such as the float window's, start the
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // The entry named exactly as the package decides; other processes of the app are not
            // looked at.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // Also false when no entry carries the package name.
        return false;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0, since only existence matters; a missing package throws
            // NameNotFoundException, which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) appContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when the service is missing, when no network is active, or when the active one is
        // not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) appContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Plain text with a null label replaces the current clip.
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static void copyText(String text) {
        copyToClipboard(text);
    }

    public static void openAppMarket(Context context) {
        MarketLauncher.openMarket(context);
    }

    /** Reports a help-screen event. */
    public static void report(String event) {
        // Logs only the event name, with an empty value, through ErrorReporter.onEvent.
        ErrorReporter.onEvent(event);
    }
}

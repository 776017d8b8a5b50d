package app.audio.util

import android.content.Context

/** Device and app facts for the SDK start-up and the dialogs. */
object DeviceCheck {

    /** The cloud-config SDK starts only with a usable context. */
    @JvmStatic
    fun checkDevice(context: Context?): Boolean = context != null

    /** The app's name as the launcher shows it. */
    fun appName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()
}

/*
 * Static holder of the app context. getContext prefers context, then application, then
 * App.getInstance(), and returns null only if all three are null.
 */
package app.audio.util

import android.app.Application
import android.content.Context

/** App-wide context, set by AppManager.init (application) and SdkInitializer.init (context). */
class AppContextHolder {
    companion object {
        @JvmField
        var application: Application? = null

        @JvmField
        var context: Context? = null

        fun getContext(): Context? = context ?: application ?: App.getInstance()
    }
}

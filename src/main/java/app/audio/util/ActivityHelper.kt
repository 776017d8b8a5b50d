/*
 * Forwards the given activity to the registry held by ActivityRegistry.instance.
 */
package app.audio.util

import android.app.Activity

object ActivityHelper {
    @JvmStatic
    fun registerActivity(act: Activity) {
        ActivityRegistry.instance.registry().register(act)
    }
}

package app.audio.sdk.util

import android.app.Activity
import app.audio.util.ActivityHelper

/** The name SplashActivity uses for ActivityHelper.registerActivity. */
fun registerActivity(act: Activity) {
    ActivityHelper.registerActivity(act)
}

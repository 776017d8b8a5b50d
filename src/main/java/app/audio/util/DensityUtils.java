/*
 * Converts with the display density of the given context's resources, rounding to the nearest
 * whole number.
 */
package app.audio.util;

import android.content.Context;

/** dp/px conversion and screen size. */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds: 10dp at density 2.625 is 26.25 + 0.5 = 26.75, which
        // the cast turns into 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

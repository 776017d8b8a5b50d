/*
 * Decides from the process name and from a global system setting.
 */
package app.audio.util;

import android.app.Application;
import android.provider.Settings;

/** Start-up switches: the full SDK set-up runs in the app's main process; animations follow the system setting. */
public final class ChannelHelper {
    private ChannelHelper() {
    }

    public static boolean isEnabled(Application application) {
        String process = DeviceUtil.getProcessName(application);
        // A null name counts as the main process; a name such as package:remote gives false.
        return process == null || process.equals(application.getPackageName());
    }

    public static boolean isAnimationEnabled() {
        float scale = Settings.Global.getFloat(AppManager.getInstance().getContext().getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
        // A missing setting reads as 1; only exactly 0 turns animations off.
        return scale != 0f;
    }
}

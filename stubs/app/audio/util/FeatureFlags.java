// Stand-in for the ad SDK's "VIP page before the ad gate" switch (not served): off.
package app.audio.util;

public class FeatureFlags {

    public static boolean isEnabled() {
        return false;
    }
}

// Stand-in for the ad SDK's "block all ads" switch (not served): off, so the config decides.
package app.audio.util;

public class FeatureGate {

    public static boolean isEnabled() {
        return false;
    }
}

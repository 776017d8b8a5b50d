// Stand-in for the splash/ad SDK's store-review switch (app.audio.sdk.util, not served): review mode is off.
package app.audio.sdk.util;

public class ReviewMode {

    public static boolean isEnabled() {
        return false;
    }
}

// Stand-in for the ad SDK's personalised-ads switch (ad networks not served): on, as the SDK starts.
package app.audio.util;

public class AdRecommendSettings {

    private static final AdRecommendSettings instance = new AdRecommendSettings();

    private boolean enabled = true;

    public static AdRecommendSettings getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

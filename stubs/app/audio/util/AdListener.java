// Stand-in for the ad SDK's interstitial listener (ad networks not served).
package app.audio.util;

public interface AdListener {
    void onAdClosed();

    void onAdFailed(AdError error);

    void onClick();

    void onError(String msg);
}

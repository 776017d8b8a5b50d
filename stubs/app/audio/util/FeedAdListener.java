// Stand-in for the ad SDK's feed-ad listener (ad networks not served).
package app.audio.util;

public interface FeedAdListener {
    void onAdLoaded(FeedAd ad);

    void onAdClicked();

    void onError(String errMsg);
}

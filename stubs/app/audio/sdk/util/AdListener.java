// Stand-in for the ad SDK's splash-ad listener (app.audio.sdk.util, ad networks not served).
package app.audio.sdk.util;

public interface AdListener {
    void onAdShow(AdInfo adInfo);

    void onAdClicked();

    void onAdDismiss();

    void onError(String error);
}

// Stand-in for the ad SDK's shown-ad info (app.audio.sdk.util, ad networks not served); no ad is ever shown.
package app.audio.sdk.util;

public class AdInfo {
}

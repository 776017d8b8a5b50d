// Stand-in for the ad SDK's state holder (app.audio.sdk.util, ad networks not served): no ad state to keep.
package app.audio.sdk.util;

public class AdStateManager {

    public static void setCallback(Object newCallback) {
    }

    public static void update(Object newState) {
    }
}

// Stand-in for the ad SDK's state holder (app.audio.sdk.util, ad networks not served): keeps what it is given.
package app.audio.sdk.util;

public class AdStateManager {

    private static Object callback;
    private static Object state;

    public static void setCallback(Object newCallback) {
        callback = newCallback;
    }

    public static void update(Object newState) {
        state = newState;
    }
}

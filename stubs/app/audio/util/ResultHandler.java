// Stand-in for the payment SDK's event hook (com.sdk.globals.payment, not served): the SDK hands its events to the app.
package app.audio.util;

public interface ResultHandler {
    void onResult(String first, String second);
}

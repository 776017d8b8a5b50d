// Stand-in for the account SDK's delete-account callback (com.sdk.globals.payment, not served).
package app.audio.util;

public interface UnregisterCallback {
    void onSuccess();

    void onError(String message);
}

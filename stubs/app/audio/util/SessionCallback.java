// Stand-in for the account SDK's session listener (com.sdk.globals.payment, not served):
// onSuccess when a user signs in, onFailure when the session ends.
package app.audio.util;

public interface SessionCallback {
    void onSuccess();

    void onFailure();
}

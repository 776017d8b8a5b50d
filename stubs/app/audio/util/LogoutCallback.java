// Stand-in for the account SDK's sign-out callback (com.sdk.globals.payment, not served).
package app.audio.util;

public interface LogoutCallback {
    void onSuccess();

    void onFailure(String error);
}

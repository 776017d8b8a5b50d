// Stand-in for the payment SDK's pay/VIP-check callback (com.sdk.globals.payment, not served).
package app.audio.util;

public interface PayCallback {
    void onFail(int errCode, String message);

    void onSuccess(String identify, String message);
}

// Stand-in for the payment SDK's page-link listener (com.sdk.globals.payment, not served): actions 1-3 open the app's web pages.
package app.audio.util;

public interface PageAction {
    void onAction(int actionId);
}

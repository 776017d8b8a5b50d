// Stand-in for the payment SDK's config provider base (com.sdk.globals.payment, not served):
// the app tells the SDK its review state, app key and token.
package app.audio.util;

public abstract class ConfigProviderBase {
    public abstract boolean isAvailable();

    public abstract String getAppKey();

    public abstract String getToken();
}

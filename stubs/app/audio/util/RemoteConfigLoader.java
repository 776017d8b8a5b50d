// Stand-in for the cloud-config SDK's remote loader (com.center, not served): there is no remote config,
// so it answers false at once and the app goes on with its local config.
package app.audio.util;

public class RemoteConfigLoader {

    private static final RemoteConfigLoader instance = new RemoteConfigLoader();

    public static RemoteConfigLoader getInstance() {
        return instance;
    }

    public void load(BooleanCallback callback) {
        callback.onResult(false);
    }
}

/*
 * Singleton front for ad config; setFetchInProgress passes the flag to ServerConfigManager and
 * returns whatever that call returns.
 */
package app.audio.util;

/**
 * Ad config flags; the fetch flag is ServerConfigManager's.
 */
public class AdConfigHelper {

    private static final AdConfigHelper instance = new AdConfigHelper();

    public static AdConfigHelper getInstance() {
        return instance;
    }

    public boolean setFetchInProgress(boolean fetchInProgress) {
        return ServerConfigManager.setFetchInProgress(fetchInProgress);
    }
}

/*
 * Holds the cached entries in one map guarded by the class lock, which clear takes.
 */
package app.audio.util;

import java.util.HashMap;
import java.util.Map;

/** In-memory cache of the cloud config; cleared before the config is loaded again. */
public final class ConfigCache {
    private static final Map<String, String> CACHE = new HashMap<>();

    private ConfigCache() {
    }

    public static synchronized void clear() {
        CACHE.clear();
    }
}

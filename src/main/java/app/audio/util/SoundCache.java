/*
 * Shared static state: cachedJson is null until SoundListLoader succeeds; imageResIdMap maps
 * effect ids to resource ids.
 */
package app.audio.util;

import android.util.SparseIntArray;

/** The sound-effect list once loaded, and effect icons by effect id (others get the default icon). */
public class SoundCache {
    public static String cachedJson;
    public static final SparseIntArray imageResIdMap = new SparseIntArray();
}

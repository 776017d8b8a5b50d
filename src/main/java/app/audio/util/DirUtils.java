/*
 * Returns true at once for an existing folder and otherwise tries mkdirs; a plain file at the path
 * gives false.
 */
package app.audio.util;

import java.io.File;

/** Folder helpers. */
public final class DirUtils {
    private DirUtils() {
    }

    /** Creates the folder (and its parents) if it is missing; true if it exists afterwards. */
    public static boolean ensureDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}

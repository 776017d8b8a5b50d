/*
 * Turns a path into an absolute path only when it names a readable regular file. A null path, a
 * directory, or a missing or unreadable file gives null.
 */
package app.audio.util;

import android.content.Context;

import java.io.File;

/** The local file to upload for a picked image path; null when there is no such file. */
public final class PathBuilder {
    private PathBuilder() {
    }

    public static String build(Context context, String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.isFile() && file.canRead() ? file.getAbsolutePath() : null;
    }
}

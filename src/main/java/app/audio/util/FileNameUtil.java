/*
 * Delegates to FileUtil.hash, so names are 32 hex characters and equal URLs share one name.
 */
package app.audio.util;

/** Cache file names for downloaded audio. */
public final class FileNameUtil {
    private FileNameUtil() {
    }

    /** A file name for the URL: the MD5 of the URL, so each address gets its own cache file. */
    public static String digest(String url) {
        return FileUtil.hash(url);
    }
}

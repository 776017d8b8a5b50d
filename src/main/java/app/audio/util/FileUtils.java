/*
 * Helpers for file output and renaming. createOutputStream replaces any file at a path with a new
 * empty one and opens a buffered stream to it. renameFile moves one path onto another, deleting
 * the target first. Errors are logged, not thrown.
 */
package app.audio.util;

import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class FileUtils {

    static {
        StringDecoder.decode("");
    }

    /**
     * Returns null if any step throws, so callers must check before writing. The caller owns the
     * returned stream and must close it.
     */
    public static BufferedOutputStream createOutputStream(String path) {
        BufferedOutputStream out = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            out = new BufferedOutputStream(new FileOutputStream(file));
        } catch (Exception e) {
            Logger.error(StringDecoder.decode("") + e);
        }
        return out;
    }

    public static void renameFile(final String objPath, final String tagPath) {
        // Returns quietly if either path is empty. Otherwise the target is deleted even when the
        // source does not exist.
        if (TextUtils.isEmpty(objPath) || TextUtils.isEmpty(tagPath)) {
            return;
        }
        File tag = new File(tagPath);
        if (tag.exists()) {
            tag.delete();
        }
        File obj = new File(objPath);
        if (obj.exists()) {
            try {
                obj.renameTo(new File(tagPath));
            } catch (Exception e) {
                Logger.error(StringDecoder.decode("") + e);
            }
        }
    }

}

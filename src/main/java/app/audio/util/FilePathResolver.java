/*
 * Turns a picked Uri into a path the app can open as a file, returning null instead of throwing.
 */
package app.audio.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** A readable file path for a picked Uri: file Uris as they are, content Uris copied into the cache folder. */
public final class FilePathResolver {
    private FilePathResolver() {
    }

    public static String resolve(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri with no scheme is treated like a file Uri, and its path is returned as it is.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        // The time-based name gives each pick its own file; nothing here deletes it later.
        File out = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            // A provider can return a null stream; then no path is given.
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            Logger.e("FilePathResolver", String.valueOf(e));
            return null;
        }
    }

    public static String getPath(Context context, Uri uri) {
        return resolve(context, uri);
    }
}

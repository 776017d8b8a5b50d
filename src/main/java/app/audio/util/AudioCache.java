/*
 * Manages the voice cache folder and copies files into app storage. The cache folder is the app's
 * cache dir, created when missing, and getPath and getCacheDir return the same folder. save turns
 * an existing file into a timestamped .wav copy in the record folder, and any other string into a
 * new .txt file that holds the string.
 */
package app.audio.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The voice cache: the folder downloaded voices go to, and saving into the app's storage.
 */
public class AudioCache {

    /** The voice cache folder (the app's cache dir). */
    public static String getDir() {
        File dir = AppManager.getInstance().getContext().getCacheDir();
        // Makes sure the folder exists on every call before a path is handed out.
        DirUtils.ensureDir(dir.getAbsolutePath());
        return dir.getAbsolutePath();
    }

    public static String getPath() {
        return getDir();
    }

    public static String getCacheDir() {
        return getDir();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** Copies a file; false when it could not. */
    public static boolean copy(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, so the loop stops once every byte has been
            // written.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            Logger.log(e.getMessage());
            return false;
        }
    }

    public static boolean copyFile(String from, String to) {
        return copy(from, to);
    }

    /**
     * Saves into the app's storage and returns the new file's path (null when it failed):
     * a recording (an existing file) goes into my voices as a dated .wav; any other text into a new cache file.
     */
    public static String save(String pathOrText) {
        File source = new File(pathOrText);
        // A string that names a directory or a missing file fails isFile and is stored as text.
        if (source.isFile()) {
            // Names go down to the second, so two saves in the same second target the same file
            // and the later one overwrites it.
            String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".wav";
            File target = new File(FilePaths.getRecordDir(), name);
            return copy(source.getAbsolutePath(), target.getAbsolutePath()) ? target.getAbsolutePath() : null;
        }
        // The text is written as UTF-8 to a file named by the current milliseconds.
        File target = new File(getDir(), System.currentTimeMillis() + ".txt");
        try (OutputStream out = new FileOutputStream(target)) {
            out.write(pathOrText.getBytes(StandardCharsets.UTF_8));
            return target.getAbsolutePath();
        } catch (IOException e) {
            Logger.log(e.getMessage());
            return null;
        }
    }
}

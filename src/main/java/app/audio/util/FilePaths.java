/*
 * Builds absolute paths for the app's files beneath one base directory chosen once when the class
 * loads. The static initializer uses the app-specific external files directory when external
 * storage is reported mounted and that call returns a directory; otherwise it uses internal files
 * storage, and it stores the choice in BASE_DIR. The file getters join BASE_DIR with SUB_DIR or
 * ROOT_DIR and ensure the folder before returning a path. getNamedFilePath places date-stamped
 * names from buildTimestampedName inside the voices folder.
 */
package app.audio.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FilePaths {
    public static final String SUB_DIR = StringDecoder.decode("");
    public static final String ROOT_DIR = StringDecoder.decode("");
    /**
     * Not final: it is assigned in the static block, and any later assignment redirects every path
     * built afterward.
     */
    public static String BASE_DIR;

    public static String getCacheFilePath() {
        String dir = FilePaths.BASE_DIR + File.separator + FilePaths.SUB_DIR;
        DirUtils.ensureDir(dir);
        String name = StringDecoder.decode("");
        return new File(dir, name).getAbsolutePath();
    }

    public static String getRootDirPath() {
        return FilePaths.BASE_DIR + File.separator + FilePaths.ROOT_DIR;
    }

    public static String getLogFilePath() {
        String dir = FilePaths.BASE_DIR + File.separator + FilePaths.SUB_DIR;
        DirUtils.ensureDir(dir);
        String uniqueName = StringDecoder.decode("");
        return new File(dir, uniqueName).getAbsolutePath();
    }

    public static String getTempFilePath() {
        String dir = FilePaths.BASE_DIR + File.separator + SUB_DIR;
        DirUtils.ensureDir(dir);
        String name = StringDecoder.decode("");
        return new File(dir, name).getAbsolutePath();
    }

    public static String getDataFilePath() {
        String dir = FilePaths.BASE_DIR + File.separator + SUB_DIR;
        DirUtils.ensureDir(dir);
        String name = StringDecoder.decode("");
        return new File(dir, name).getAbsolutePath();
    }

    public static String getNamedFilePath(String appName, String key) {
        String dir = getRecordDir(); // changed voices belong to my voices
        DirUtils.ensureDir(dir);
        String name = buildTimestampedName(appName, key);
        return new File(dir, name).getAbsolutePath();
    }

    public static String buildTimestampedName(String appName, String key) {
        // A new SimpleDateFormat per call avoids sharing one formatter across threads. The date
        // uses the default locale and time zone, so two calls with the same appName and key that
        // format to the same text produce the same name.
        String date = new SimpleDateFormat(StringDecoder.decode("")).format(new Date());
        StringBuilder sb = new StringBuilder(appName);
        sb.append(StringDecoder.decode(""));
        // A null or empty key leaves out both the key and the separator that follows it.
        if (!TextUtils.isEmpty(key)) {
            sb.append(key);
            sb.append(StringDecoder.decode(""));
        }
        sb.append(date);
        sb.append(StringDecoder.decode(""));
        return sb.toString();
    }

    public static String resolvePath(String name) {
        return BASE_DIR + File.separator + name;
    }

    /** The working recording (AudioRecorder writes it, VoiceEffectPlayer reads it); each take rewrites it. */
    public static String recordPath() {
        return AudioCache.getDir() + File.separator + "record.wav";
    }

    /** My voices: saved takes (AudioCache.save) and changed voices (getNamedFilePath), in a folder of their own
     *  (the root folder also holds other files, e.g. Bugly's bugly_last_us_up_tm). */
    public static String getRecordDir() {
        String dir = getRootDirPath() + File.separator + "voices";
        DirUtils.ensureDir(dir);
        return dir;
    }

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Runs on the first use of FilePaths, so AppManager must already hold the application by
        // then.
        boolean isMounted = Environment.getExternalStorageState().equals(StringDecoder.decode(""));
        File base = null;
        if (isMounted) {
            base = AppManager.getInstance().getApplication().getExternalFilesDir(null);
        }

        // Fall back to internal storage when external storage is unavailable
        if (base == null) {
            base = AppManager.getInstance().getApplication().getFilesDir();
        }

        BASE_DIR = base.getAbsolutePath();
        DirUtils.ensureDir(BASE_DIR);
    }
}

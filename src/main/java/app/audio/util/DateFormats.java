/*
 * Keeps one shared full date-time formatter and builds a fresh day formatter on each call, both
 * with Locale.US so the digits stay ASCII whatever the device language.
 */
package app.audio.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date formats: config time ranges and VIP end dates ("yyyy-MM-dd HH:mm:ss"), the day stamp of daily files. */
public final class DateFormats {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private DateFormats() {
    }

    /** Today as yyyyMMdd. */
    public static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}

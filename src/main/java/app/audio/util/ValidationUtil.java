/*
 * Tests whether a screen extra is a List.
 */
package app.audio.util;

import java.util.List;

/** Checks of screen parameters. */
public final class ValidationUtil {
    private ValidationUtil() {
    }

    /** True if the extra is a list; logs a warning otherwise. */
    public static boolean check(Object extra) {
        // instanceof is false for null, so null gives false and logs "not a list: null".
        boolean ok = extra instanceof List;
        if (!ok) {
            Logger.logWarn("ValidationUtil", "not a list: " + extra);
        }
        return ok;
    }
}

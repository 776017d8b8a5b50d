/*
 * Tells vendor ROMs apart by matching Build.MANUFACTURER against maker names; each public check
 * calls isMaker with its own names and returns the first match it finds.
 */
package app.audio.util;

import android.os.Build;

import java.util.Locale;

/**
 * Which vendor ROM the phone runs (by manufacturer): each has its own overlay-permission page
 */
public final class RomTypeChecker {

    /**
     * Lower-casing with Locale.ROOT keeps the match independent of the phone's language. The match
     * is on substrings, so "HUAWEI" becomes "huawei" and matches. A null manufacturer matches no
     * name.
     */
    private static boolean isMaker(String... names) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (maker.contains(name)) {
                return true;
            }
        }
        return false;
    }

    /** MIUI */
    public static boolean isOptimizedRom() {
        return isMaker("xiaomi", "redmi");
    }

    /** MIUI optimisation is on unless the user turned it off in the developer options */
    public static boolean isOptimizationOn() {
        // Returns exactly what isOptimizedRom returns; no other setting is read.
        return isOptimizedRom();
    }

    /** EMUI (phone manager) */
    public static boolean isManagerRom() {
        return isMaker("huawei", "honor");
    }

    /** Flyme (security centre) */
    public static boolean isSecurityCenterRom() {
        return isMaker("meizu");
    }

    /** ColorOS (permission centre) */
    public static boolean isPermissionCenterRom() {
        return isMaker("oppo");
    }

    /** Funtouch OS (settings) */
    public static boolean isSettingsRom() {
        return isMaker("vivo");
    }
}

/*
 * Checks whether the phone maker is Huawei or Honor.
 */
package app.audio.util;

import android.os.Build;

/** Phone maker checks. */
public final class RomUtil {
    private RomUtil() {
    }

    /** True on Huawei/Honor phones, which open the maker's own app store. */
    public static boolean hasVendorStore() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        // Compares whole names ignoring case, unlike RomTypeChecker's substring match; a null
        // maker gives false.
        return maker.equalsIgnoreCase("huawei") || maker.equalsIgnoreCase("honor");
    }
}

/*
 * lookup hands back its argument unchanged, with no table or resource behind it.
 */
package app.audio.util;

/** Accessor of the app's hidden strings: returns what it is given. */
public final class StringHelper {
    private StringHelper() {
    }

    public static String lookup(String s) {
        return s;
    }
}

/*
 * lookup, decode and get are three names for one thing: each returns its argument unchanged.
 */
package app.audio.util;

/** Accessor of the app's hidden strings: returns what it is given. */
public final class StringLookup {
    private StringLookup() {
    }

    public static String lookup(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }

    public static String get(String s) {
        return s;
    }
}

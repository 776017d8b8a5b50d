/*
 * get returns its argument unchanged; nothing is looked up.
 */
package app.audio.util;

/** Accessor of the app's hidden strings: returns what it is given. */
public final class StringResources {
    private StringResources() {
    }

    public static String get(String s) {
        return s;
    }
}

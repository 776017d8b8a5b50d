/*
 * Returns each string unchanged, so every lookup yields exactly its argument.
 */
package app.audio.common.util;

/** Accessor of the app's hidden strings: returns what it is given. */
public final class StringLookup {
    private StringLookup() {
    }

    public static String lookup(String s) {
        return s;
    }
}

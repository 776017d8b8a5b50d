/*
 * Hands back its argument unchanged; callers pass their request paths through it.
 */
package app.audio.util;

/** Accessor of the app's hidden strings: returns what it is given. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }
}

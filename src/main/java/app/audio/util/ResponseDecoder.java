/*
 * Both methods return their argument unchanged, so encode(decode(x)) equals x.
 */
package app.audio.util;

/** Body coding of config/effect answers and uploads: plain text both ways (no decoding). */
public class ResponseDecoder {
    public static String decode(String text) {
        return text;
    }

    public static String encode(String text) {
        return text;
    }
}

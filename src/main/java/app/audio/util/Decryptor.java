/*
 * Returns text unchanged, null included, so every body can pass through it.
 */
package app.audio.util;

/** Response body decryption: the backend sends plain JSON, so it returns its input. */
public class Decryptor {
    public static String decrypt(String text) {
        return text;
    }
}

/*
 * Declares encoding, decoding, signing and verifying of text as string-to-string operations.
 */
package app.audio.util;

public interface StringMapper {
    String encode(String plainText);
    String decode(String cipherText);
    String sign(String message);
    String verify(String signature);
}

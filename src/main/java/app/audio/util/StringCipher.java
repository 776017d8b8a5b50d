/*
 * Maps strings with a salt and key set at construction. Encode and decode each return a digest of
 * the input joined with the salt. Sign encrypts with BytesCipher and Base64-encodes the result,
 * and verify reverses that. When the constructor argument is empty or null, nothing is set and
 * every method returns its input unchanged.
 */
package app.audio.util;

import android.text.TextUtils;
import android.util.Base64;

public class StringCipher implements StringMapper {

    public String salt = null;

    public String key = null;

    public StringCipher(String s) {
        // Salt and key receive the same string, and both stay null when it is empty.
        if (!TextUtils.isEmpty(s)) {
            salt = s;
            key = s;
        }
    }

    @Override
    public String encode(String s) {
        // If the digest returns null, the input is returned unchanged.
        if (salt == null) return s;

        String v = s + salt;
        String res = FileNameUtil.digest(v);
        return res == null ? s : res;
    }

    @Override
    public String decode(String s) {
        if (salt == null) return s;

        String v = s + salt;
        String res = FileNameUtil.digest(v);
        return res == null ? s : res;
    }

    @Override
    public String sign(String s) {
        // On any exception during encryption or charset conversion, the input comes back
        // unchanged.
        if (key == null || s == null) return s;

        String data = null;
        try {
            byte[] byteData = BytesCipher.encrypt(s.getBytes(), FileNameUtil.toKey(key));
            data = new String(Base64.encode(byteData, Base64.DEFAULT), StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data == null ? s : data;
    }

    @Override
    public String verify(String s) {
        if (key == null || s == null) return s;

        String data = null;
        try {
            // Expects the Base64 output of sign; input that cannot be decoded or decrypted falls
            // back to returning s.
            byte[] byteDecodeData = Base64.decode(s.getBytes(), Base64.DEFAULT);
            byte[] byteData = BytesCipher.decrypt(byteDecodeData, FileNameUtil.toKey(key));
            data = new String(byteData, StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data == null ? s : data;
    }
}

/*
 * Base64-decodes the input, XORs the bytes with a repeating key, and reads the result as UTF-8.
 */
package app.audio.util;

import java.io.UnsupportedEncodingException;

/**
 * 先解码字符串，再按密钥做异或还原。
 */
public final class XorDecoder {
    public  String decode(String source, String key) {
        String decoded;
        try {
            final byte[] decodedBytes = xorBytes(android.util.Base64.decode(source, android.util.Base64.NO_WRAP), key);
            decoded = new String(decodedBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 不支持的异常，降级处理
            decoded = new String(xorBytes(android.util.Base64.decode(source, android.util.Base64.NO_WRAP), key));
        }
        return decoded;
    }
    /**
     * 对字节数组进行异或操作。
     * @param source 输入的字节数组
     * @param key 用于异或的密钥
     * @return 异或后的字节数组
     */
    public static byte[] xorBytes(byte[] source, String key) {
        final int len = source.length;
        final int keyLen = key.length();
        int i = 0;
        int j = 0;

        while (i < len) {
            if (j >= keyLen) {
                j = 0;
            }
            // The key repeats over the bytes, e.g. a 3-char key over 5 bytes uses chars 0,1,2,0,1;
            // the cast keeps each char's low 8 bits, and the array changes in place.
            source[i] ^= key.charAt(j);
            i++;
            j++;
        }
        return source;
    }

}

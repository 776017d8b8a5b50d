/*
 * Reads one string preference from PrefsStore under a fixed decoded key, and falls back to a
 * decoded default when the stored value is missing or empty.
 */
package app.audio.util;

import android.content.Context;
import android.text.TextUtils;

public class ConfigReader {

    public static final String PREF_KEY = StringDecoder.decode("");
    public static final String DEFAULT_VALUE = StringDecoder.decode("");

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * The context argument is not read. A missing key (which comes back as the empty fallback) and
     * a stored empty string both return DEFAULT_VALUE.
     */
    public static String getPreferredValue(Context context) {

        // 从 PrefsStore 获取用户偏好值（字符串类型）
        String rawValue = PrefsStore.getString(PREF_KEY, "");

        // 如果有值，直接返回；否则返回默认值
        return !TextUtils.isEmpty(rawValue) ? rawValue : DEFAULT_VALUE;
    }

}

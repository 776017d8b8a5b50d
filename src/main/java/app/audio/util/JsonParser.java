/*
 * Converts between JSON text and objects through one shared Gson instance; parse errors from Gson
 * are not caught and reach the caller.
 */
package app.audio.util;

import com.google.gson.Gson;

/** JSON to and from beans (Gson). */
public final class JsonParser {
    private static final Gson GSON = new Gson();

    private JsonParser() {
    }

    public static <T> T parse(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}

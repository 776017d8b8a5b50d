/*
 * Builds full backend URLs: baseUrl picks the address and resolve joins a path onto it.
 */
package app.audio.util;

import android.content.Context;

import com.dl.uu.voice.change.R;

import okhttp3.HttpUrl;

/**
 * The one place of the backend's base address: System property "voice.backend.url" if set,
 * else the string resource backend_base_url. Hidden server paths are resolved against it.
 */
public class ServerUrls {

    private static String baseUrl() {
        String base = System.getProperty("voice.backend.url");
        if (base == null || base.isEmpty()) {
            Context context = AppManager.getInstance().getContext();
            base = context.getString(R.string.backend_base_url);
        }
        // The trailing slash keeps the last base segment: with base path /api, resolving "list"
        // gives /api/list rather than /list.
        return base.endsWith("/") ? base : base + "/";
    }

    /** path (hidden, relative) or a full URL -> full URL on the backend. */
    public static String resolve(String path) {
        String base = baseUrl();
        if (path == null) {
            return base;
        }
        // A path that is already a full URL replaces the base. A path OkHttp cannot resolve falls
        // back to plain concatenation.
        HttpUrl url = HttpUrl.get(base).resolve(path);
        return url != null ? url.toString() : base + path;
    }
}

/*
 * Sends asynchronous GET requests to the backend over one shared OkHttpClient. get resolves the
 * path through ServerUrls, adds the query parameters and enqueues the call. The listener, answer
 * type and shared flag travel together in a RequestBinding to an HttpCallback, which handles the
 * answer later on an OkHttp thread, so get returns before any answer exists.
 */
package app.audio.util;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** GET requests to the backend; the answer goes through HttpCallback to a RequestListener. */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    /**
     * Shared by every call here and by TokenFetcher's blocking request, so connections are pooled;
     * connecting and reading each give up after 15 seconds.
     */
    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param url    hidden path or full URL, resolved by ServerUrls
     * @param params query parameters, may be null
     * @param type   class the JSON answer is parsed into (null: the raw text)
     * @param shared the answer goes through Decryptor first
     */
    public <T> void get(String url, Map<String, ?> params, RequestListener<T> callback, Class<T> type, boolean shared) {
        HttpUrl.Builder builder = HttpUrl.get(ServerUrls.resolve(url)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // String.valueOf turns a null value into the text "null" and a number such as 1
                // into "1".
                builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        client.newCall(request).enqueue(new HttpCallback(new RequestBinding(callback, type, shared)));
    }

    /** The same call under the name HttpClient's callers use. */
    public <T> void request(String url, Map<String, ?> params, RequestListener<T> callback, Class<T> type, boolean shared) {
        get(url, params, callback, type, shared);
    }
}

/*
 * Makes one synchronous GET for today's token with the shared client and parses the JSON body into
 * a TokenInfo.
 */
package app.audio.util;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/** Fetches the day's token from the backend at once (blocking: call it off the main thread). */
public class TokenFetcher {

    public static TokenInfo fetchTokenNow() throws IOException {
        HttpUrl url = HttpUrl.get(ServerUrls.resolve(StringDecoder.decode(""))).newBuilder()
                .addQueryParameter("date", DateFormats.today())
                .build();
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response even if parsing throws; network failures reach
        // the caller as IOException.
        try (Response response = RequestManager.getInstance().client.newCall(request).execute()) {
            return JsonParser.parse(response.body().string(), TokenInfo.class);
        }
    }
}

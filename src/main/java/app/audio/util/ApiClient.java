/*
 * Posts a UTF-8 plain-text body to a resolved backend path through the shared OkHttp client and
 * delivers the outcome on the main thread. Network failures become an ErrorInfo with code -1.
 * Responses outside 2xx become an ErrorInfo with the HTTP status code and the body text.
 */
package app.audio.util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** POSTs a text body to the backend; the callback runs on the main thread. */
public class ApiClient {

    public static void post(String path, String body, final RequestCallback<String> callback) {
        Request request = new Request.Builder()
                .url(ServerUrls.resolve(path))
                .post(RequestBody.create(body, MediaType.get("text/plain; charset=utf-8")))
                .build();
        RequestManager.getInstance().client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Both failures and responses reach the callback through AppManager's main
                // handler, so callback code may touch the UI directly.
                post(() -> callback.onError(new ErrorInfo(-1, e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check so error responses also carry their
                // text; string() reads the whole body on OkHttp's thread.
                final String text = response.body().string();
                final int code = response.code();
                if (response.isSuccessful()) {
                    post(() -> callback.onSuccess(text));
                } else {
                    post(() -> callback.onError(new ErrorInfo(code, text)));
                }
            }
        });
    }

    private static void post(Runnable r) {
        AppManager.getInstance().getMainHandler().post(r);
    }
}

// Stands in for the Tencent COS SDK's upload task: POSTs the file (multipart, with bucket and key) to the backend.
package app.audio.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadCall {

    public interface ProgressListener {
        void onProgress(long current, long total);
    }

    /** Told of a failed upload (state text); set by setErrorListener or setCancelListener. */
    public interface StateListener {
        void onState(String state);
    }

    public final UploadRequest request;
    private ProgressListener progressListener;
    private StateListener stateListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadCall(UploadRequest request) {
        this.request = request;
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public void setErrorListener(StateListener listener) {
        stateListener = listener;
    }

    public void setCancelListener(StateListener listener) {
        setErrorListener(listener);
    }

    public void enqueue(final UploadCallback callback) {
        final File file = request.localPath == null ? null : new File(request.localPath);
        if (file == null || !file.isFile()) {
            fail(callback, new NetworkException("no file " + request.localPath, null), null);
            return;
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("bucket", String.valueOf(request.bucket))
                .addFormDataPart("key", String.valueOf(request.key))
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(file, MediaType.get("application/octet-stream")))
                .build();
        Request httpRequest = new Request.Builder()
                .url(ServerUrls.resolve(StringDecoder.decode("")))
                .post(body)
                .build();
        RequestManager.getInstance().client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, new NetworkException(e.getMessage(), e), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                if (!response.isSuccessful()) {
                    fail(callback, null, new ResponseError(response.code(), text));
                    return;
                }
                final UploadResponse result = JsonParser.parse(text, UploadResponse.class);
                mainHandler.post(() -> {
                    if (progressListener != null) {
                        // Progress comes only once, after the server has answered, with the file's
                        // full length as both values; the COS SDK's upload task reports progress
                        // again and again while the bytes are being sent.
                        progressListener.onProgress(file.length(), file.length());
                    }
                    callback.onSuccess(request, result);
                });
            }
        });
    }

    private void fail(final UploadCallback callback, final NetworkException e, final ResponseError error) {
        mainHandler.post(() -> {
            if (stateListener != null) {
                // Only failures reach the state listener here; the COS SDK's transfer state
                // listener also hears the other states, such as in progress and completed.
                stateListener.onState("FAILED");
            }
            callback.onFailure(request, e, error);
        });
    }
}

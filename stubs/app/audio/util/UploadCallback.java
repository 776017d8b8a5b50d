// Stands in for the Tencent COS SDK's result listener; called on the main thread.
package app.audio.util;

public interface UploadCallback {
    void onSuccess(UploadRequest request, UploadResponse response);

    void onFailure(UploadRequest request, NetworkException networkException, ResponseError responseError);
}

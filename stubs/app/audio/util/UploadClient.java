// Stands in for the Tencent COS SDK's TransferManager: uploads files to the app's backend (stand-in) instead of COS.
package app.audio.util;

import android.content.Context;

public class UploadClient {
    public final Context context;
    public final CacheConfig config;

    public UploadClient(Context context, CacheConfig config) {
        this.context = context;
        this.config = config;
    }

    /** An upload of the local file under bucket/key; it starts with enqueue. */
    public UploadCall upload(String bucket, String key, String localPath, String uploadId) {
        return new UploadCall(this, new UploadRequest(bucket, key, localPath, uploadId));
    }
}

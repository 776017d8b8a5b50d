// Stands in for the Tencent COS SDK's TransferManager: uploads files to the app's backend (stand-in) instead of COS.
package app.audio.util;

import android.content.Context;

public class UploadClient {

    public UploadClient(Context context, CacheConfig config) {
    }

    /** An upload of the local file under bucket/key; it starts with enqueue. */
    public UploadCall upload(String bucket, String key, String localPath, String uploadId) {
        // uploadId is ignored here; in the COS SDK it lets an interrupted multipart upload resume.
        return new UploadCall(new UploadRequest(bucket, key, localPath));
    }
}

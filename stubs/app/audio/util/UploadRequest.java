// Stands in for the Tencent COS SDK's upload request: what is uploaded, and where to.
package app.audio.util;

public class UploadRequest {
    public final String bucket;
    public final String key;
    public final String localPath;

    public UploadRequest(String bucket, String key, String localPath) {
        this.bucket = bucket;
        this.key = key;
        this.localPath = localPath;
    }
}

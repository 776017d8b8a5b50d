// Stands in for the Tencent COS SDK's upload result (CosXmlResult): where the stored file can be read.
package app.audio.util;

public class UploadResponse {
    public String accessUrl;
}

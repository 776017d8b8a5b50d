// Stands in for the Tencent COS SDK's service exception: the server refused the upload.
package app.audio.util;

public class ResponseError extends Exception {
    public ResponseError(int statusCode, String message) {
        super(statusCode + " " + message);
    }
}

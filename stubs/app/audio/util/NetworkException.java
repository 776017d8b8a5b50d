// Stands in for the Tencent COS SDK's client exception: the upload did not reach the server.
package app.audio.util;

public class NetworkException extends Exception {
    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}

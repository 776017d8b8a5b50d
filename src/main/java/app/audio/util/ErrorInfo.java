/*
 * toString joins code and message, for example 404 Not Found, or -1 followed by the message.
 */
package app.audio.util;

/** Failure of an ApiClient request: HTTP code (-1 = no answer) and message. */
public class ErrorInfo {
    private int code;
    private String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}

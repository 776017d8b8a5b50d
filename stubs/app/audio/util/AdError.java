// Stand-in for the ad SDK's error (ad networks not served).
package app.audio.util;

public class AdError {

    public static final int NO_FILL = 204;

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

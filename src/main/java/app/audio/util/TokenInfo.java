/*
 * Gson fills token from the "token" field of the answer.
 */
package app.audio.util;

import com.google.gson.annotations.SerializedName;

/** Upload token of the day, as the backend answers it. */
public class TokenInfo {
    @SerializedName("token")
    public String token;

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        // String.valueOf makes a missing token print as "null" rather than throw.
        return String.valueOf(token);
    }
}

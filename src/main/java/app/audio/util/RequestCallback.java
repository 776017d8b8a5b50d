/*
 * Success carries the typed result; failure carries an ErrorInfo.
 */
package app.audio.util;

/** Callback of ApiClient.post. */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onError(ErrorInfo errorInfo);
}

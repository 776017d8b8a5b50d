/*
 * Base listener: onSuccess and onError must be written, while the other hooks default to doing
 * nothing.
 */
package app.audio.util;

/** Result callback of RequestManager; HttpCallback calls it on the main thread. */
public abstract class RequestListener<T> {

    public abstract void onSuccess(T data);

    public abstract void onError(CodedException e);

    public void onStatusCode(int code) {
    }

    public void onRawResult(String raw) {
    }

    @SuppressWarnings("unchecked")
    public void onResult(Object result) {
        // The cast is unchecked, so a wrong type fails with ClassCastException on entry to a
        // subclass's typed onSuccess.
        onSuccess((T) result);
    }

    public void onComplete() {
    }
}

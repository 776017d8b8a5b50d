package app.audio.util;

public interface ResultCallback<T> {

    // a plain result with a code; callers implement onSuccess and onFail
    public default void onResult(String result, int code) {
    }

    void onSuccess(T result);

    void onFail(CodedException e);
}

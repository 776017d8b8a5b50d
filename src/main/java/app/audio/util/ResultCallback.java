package app.audio.util;

public interface ResultCallback<T> {

    // no caller; kept beside the generic result below
    public default void onResult(String result, int code) {
    }

    void onSuccess(T result);

    void onFail(CodedException e);
}

package app.audio.util;

public interface ResultCallback {

    public void onResult(String result, int code);
}

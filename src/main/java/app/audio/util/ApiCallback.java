package app.audio.util;

/** ComponentRef under the name VoiceHomePresenter uses: onFinish = onComplete. */
public abstract class ApiCallback<T> extends ComponentRef<T> {

    public void onFinish() {
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}

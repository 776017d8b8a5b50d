/*
 * Adapts RequestListener so subclasses override onFinish, which onComplete calls; onFinish does
 * nothing by default.
 */
package app.audio.util;

/** RequestListener under the name VoiceHomePresenter uses: onFinish = onComplete. */
public abstract class ApiCallback<T> extends RequestListener<T> {

    public void onFinish() {
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}

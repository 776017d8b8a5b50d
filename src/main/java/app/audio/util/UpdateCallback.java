/*
 * UpdateChecker calls onSuccess from the request listener's onComplete.
 */
package app.audio.util;

/** Told when the update check has its answer (or failed). */
public abstract class UpdateCallback {
    public abstract void onSuccess();
}

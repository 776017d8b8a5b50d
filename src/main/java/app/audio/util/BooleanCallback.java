/*
 * One method, so callers can pass a lambda that takes the result.
 */
package app.audio.util;

/**
 * Yes/no result of a start-up step (SDK init, config load). InitListener and AppManager's init callback are this type.
 */
public interface BooleanCallback {
    void onResult(boolean result);
}

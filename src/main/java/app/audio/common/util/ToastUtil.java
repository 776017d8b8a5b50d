/*
 * Forwards short toasts to app.audio.util.ToastUtil; show and showToast are interchangeable names.
 */
package app.audio.common.util;

/** Short toasts (the same as app.audio.util.ToastUtil). */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(String message) {
        app.audio.util.ToastUtil.show(message);
    }

    public static void showToast(String message) {
        show(message);
    }
}

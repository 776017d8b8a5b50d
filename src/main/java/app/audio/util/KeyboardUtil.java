/*
 * Hides the soft keyboard when a touch goes down outside the focused EditText. An activity passes
 * each touch event to hideKeyboardOnTouch, which checks the event against the focused view's
 * window bounds and then asks InputMethodManager to hide input for that view's window.
 */
package app.audio.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {
    public static void hideKeyboardOnTouch(Activity activity, MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View focused = activity.getCurrentFocus();
                if (isTouchOutsideEditText(focused, event)) {
                    hideSoftInput(focused.getWindowToken(), activity);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Any focused view that is not an EditText, including null, counts as inside, so no hide
     * happens. Bounds are exclusive: with left 100 and width 200, x = 300 counts as outside.
     */
    public static boolean isTouchOutsideEditText(View focused, MotionEvent event) {
        if (focused instanceof EditText) {
            int[] location = new int[]{0, 0};
            focused.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + focused.getHeight();
            int right = left + focused.getWidth();
            boolean insideEdit = event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom;
            return !insideEdit;
        }
        return false;
    }

    public static void hideSoftInput(IBinder token, Context context) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(app.audio.util.StringDecoder.decode(""));
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

/*
 * Returns the preferred intent unless it is null, else the fallback; if both are null the result
 * is null.
 */
package app.audio.util;

import android.content.Intent;

/**
 * Picks the vendor intent when there is one, else the fallback
 */
public final class IntentChooser {

    public static Intent withFallback(Intent preferred, Intent fallback) {
        return preferred != null ? preferred : fallback;
    }
}

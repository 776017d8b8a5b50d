/*
 * Loads a file path or URL into a view with Glide, bound to the activity's lifecycle, with no
 * placeholder.
 */
package app.audio.common.util;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads an image (file path or URL) into a view with Glide. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(Activity activity, String path, ImageView view) {
        Glide.with(activity).load(path).into(view);
    }
}

/*
 * Loads a URL image into a view through Glide, tied to the context's lifecycle; one placeholder
 * drawable covers both loading and failure.
 */
package app.audio.base.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads an image URL into a view with Glide; the placeholder shows while loading and on failure. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(Context context, String url, ImageView view, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }
}

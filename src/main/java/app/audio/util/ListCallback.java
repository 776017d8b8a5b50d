/*
 * Single-method callback that receives a list of string values once they are loaded.
 */
package app.audio.util;

import java.util.ArrayList;

/** A RequestListener that also wants the values of HttpCallback's response header. */
public interface ListCallback {
    void onListLoaded(ArrayList<String> values);
}

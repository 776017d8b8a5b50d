/*
 * Callback interface for playback start and stop, the list of voice items, loading text with its
 * on or off state, and the result of saving.
 */
package app.audio.util;

import com.sdk.globals.payment.bean.BaseItemBean;

import java.util.List;

/** What VoiceEffectPlayer reports to its panel. */
public interface PlayerCallback {
    void onPlayStarted();

    void onPlaybackStopped();

    void onListLoaded(List<BaseItemBean> items);

    void updateLoading(String text, boolean loading);

    /** The changed voice was saved (true) or not (false). */
    void onSaved(boolean saved);
}

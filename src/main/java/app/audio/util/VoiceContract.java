/*
 * Callbacks the presenter uses to show a duration and playback start and stop.
 */
package app.audio.util;

/** The adjust-voice page that VoiceAdjustPresenter works for. */
public interface VoiceContract {
    void showDuration(String duration);

    void onPlayStart();

    void onPlayStop();
}

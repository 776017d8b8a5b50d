/*
 * Display states the record presenter switches between, plus the running time.
 */
package app.audio.util;

/** The record page (VoiceRecordActivity). */
public interface VoiceRecordView extends BaseView {
    /** Recording has started. */
    void showRecording();

    /** Recording goes on after a pause. */
    void showPaused();

    /** Nothing recorded: start button only. */
    void showIdle();

    /** Paused: redo and save are offered. */
    void showControls();

    /**
     * Receives the elapsed time as text that is already formatted.
     */
    void setTime(String time);
}

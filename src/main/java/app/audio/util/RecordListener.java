/*
 * Callback interface for recording start, pause, resume, stop and save, plus the elapsed time as
 * text.
 */
package app.audio.util;

/** What VoiceRecorder reports to its page. */
public interface RecordListener {
    void onRecordStart();

    void onRecordPause();

    void onRecordResume();

    void onRecordStop();

    void onRecordSaved();

    void onTimeUpdate(String time);
}

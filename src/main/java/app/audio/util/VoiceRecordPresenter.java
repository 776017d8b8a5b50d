/*
 * Connects the record page to one VoiceRecorder. Page actions go to the recorder, and the
 * recorder's RecordListener callbacks come back here and become view calls. Each callback skips
 * the view when it is null.
 */
package app.audio.util;

import android.content.pm.PackageManager;

/**
 * Presenter of the record page: drives a VoiceRecorder and shows what it reports.
 */
public class VoiceRecordPresenter extends BasePresenter<VoiceRecordView> implements RecordListener {

    /**
     * Built with this presenter as its listener, so every state change arrives in the callbacks
     * below.
     */
    private final VoiceRecorder recorder = new VoiceRecorder(this);

    public VoiceRecordPresenter(VoiceRecordView view) {
        super(view);
    }

    /** The page opens idle at 00:00:00. */
    public void loadState() {
        // A fresh Time gives the 00:00:00 display; onRecordStop then puts the view in its idle
        // state.
        recorder.showTime(new RecordTimer.Time());
        onRecordStop();
    }

    /** Start, pause or resume. */
    public void toggleRecording() {
        recorder.handleState();
    }

    public void stopRecording(boolean save) {
        recorder.stop(save);
    }

    /** The microphone answer; a granted microphone is used on the next press. */
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as when the request is cancelled, counts as denied; the answer is only
        // logged.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        Logger.log(requestCode + " " + granted);
    }

    @Override
    public void detach() {
        // Recording stops without saving before the view is dropped, so it does not go on after
        // the page is gone.
        recorder.stop(false);
        super.detach();
    }

    @Override
    public void onRecordStart() {
        if (view != null) view.showRecording();
    }

    @Override
    public void onRecordPause() {
        if (view != null) view.showControls();
    }

    @Override
    public void onRecordResume() {
        if (view != null) view.showPaused();
    }

    @Override
    public void onRecordStop() {
        if (view != null) view.showIdle();
    }

    @Override
    public void onRecordSaved() {
        Logger.log(FilePaths.getRecordDir());
    }

    @Override
    public void onTimeUpdate(String time) {
        if (view != null) view.setTime(time);
    }
}

/*
 * Drives one AudioRecorder through a toggle: handleState creates it if needed, then starts, pauses
 * or resumes it depending on its state. While it records, a time subscription keeps elapsedMillis
 * current, sends formatted time to the listener, and stops with saving once 30 seconds pass. Stop
 * releases and nulls the recorder, disposes the subscription, optionally saves the take through
 * AudioCache and resets the displayed time.
 */
package app.audio.util;

import com.dl.uu.voice.change.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VoiceRecorder {
    public static final String TAG = StringDecoder.decode("");
    public AudioRecorder recorder;
    public Disposable subscription;
    public long elapsedMillis = 0;
    public RecordListener listener;

    public VoiceRecorder(RecordListener listener) {
        this.listener = listener;
    }

    public void handleState() {
        // A new AudioRecorder is created after each stop, because stop sets the field to null.
        if(recorder == null) {
            recorder = new AudioRecorder();
        }

        RecordState state = recorder.getState();
        if(state == RecordState.IDLE || state == RecordState.STOPPED) {
            // Zeroed before start so the check in stop cannot see the previous take's length.
            elapsedMillis = 0;
            start();
            if(listener != null){
                listener.onRecordStart();
            }
        } else if(state == RecordState.RECORDING) {
            recorder.pause();
            if(listener != null){
                listener.onRecordPause();
            }
        } else if(state == RecordState.PAUSED) {
            recorder.resume();
            if(listener != null){
                listener.onRecordResume();
            }
        }
    }

    /**
     * When save is true but no tick has yet raised elapsedMillis above zero, it returns early and
     * leaves the recorder running.
     */
    public void stop(boolean save) {
        // 空指针保护
        if (recorder == null) return;

        // 时间检验
        if(save && elapsedMillis <= 0){
            ToastUtil.show(StringDecoder.decode(""));
            Logger.log(TAG, StringDecoder.decode("") + elapsedMillis);
            return;
        }

        // 停止录制并置空
        recorder.release();
        // Nulling the field makes the next handleState build a new recorder, and makes further
        // stop calls return at the null check.
        recorder = null;

        // 取消订阅并保存
        subscription.dispose();
        String path = FilePaths.recordPath();
        // a discarded take (save false) is not kept in my voices; save() gives the saved file's path
        boolean cacheSave = save && AudioCache.save(path) != null;
        Logger.log(TAG, StringDecoder.decode("") + cacheSave
                + StringDecoder.decode("") + path
                + StringDecoder.decode("") + elapsedMillis);
        // onRecordSaved fires only when saving was requested and AudioCache returned a non-null
        // path.
        if (cacheSave && save) {
            listener.onRecordSaved();
        }
        //复位
        showTime(new RecordTimer.Time());
        if(listener != null){
            listener.onRecordStop();
        }
    }

    public void start() {
        // 开始录制
        recorder.start();

        // 监听计时
        subscription = recorder.observeTime(new Consumer<RecordTimer.Time>() {
            @Override
            public void accept(RecordTimer.Time time) throws Exception {
                // Each tick's totalMillis is the value that stop later checks against zero.
                elapsedMillis = time.totalMillis;
                showTime(time);

                // 限制录制时长为 30 秒
                if(elapsedMillis > TimeUnit.SECONDS.toMillis(30)) {
                    VoiceRecorder.this.stop(true);
                }
            }
        });
    }

    public final void showTime(RecordTimer.Time time) {
        // Formats hours, minutes and seconds into a string resource pattern using the default
        // locale.
        String timeFormat = String.format(Locale.getDefault(),
                AppManager.getInstance()
                        .application.getString(R.string.voice_string_voice_record_time_format),
                time.hours, time.minutes, time.seconds);
        listener.onTimeUpdate(timeFormat);
    }
}

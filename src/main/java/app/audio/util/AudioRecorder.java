/*
 * Records 16 kHz mono 16-bit microphone audio into a WAV file on a worker thread, steered by a
 * volatile state field that start, pause, resume and release set from the caller's thread. The
 * worker writes a header with a zero data size, appends audio while RECORDING, and stops the
 * AudioRecord while PAUSED. On STOPPED it rewrites the header with the real data size. RecordTimer
 * tracks the recorded time, which observeTime publishes and the worker uses to pace its writes.
 * The file is complete only after release.
 */
package app.audio.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Records the microphone (16-bit mono PCM) on a worker thread into a WAV file at FilePaths.recordPath().
 */
public class AudioRecorder {

    public static final int SAMPLE_RATE = 16000;
    private static final int BYTE_RATE = SAMPLE_RATE * 2;

    /**
     * Volatile so the worker thread sees state changes made on the calling thread.
     */
    private volatile RecordState state = RecordState.IDLE;
    private final RecordTimer timer = new RecordTimer();
    /**
     * The path is taken once at construction; every recording run truncates and rewrites this
     * file.
     */
    private final String path = FilePaths.recordPath();
    private Thread worker;

    public RecordState getState() {
        return state;
    }

    public void start() {
        // State is set before the thread starts, so the worker's loop sees RECORDING from its
        // first check.
        state = RecordState.RECORDING;
        timer.start();
        worker = new Thread(this::record, "AudioRecorder");
        worker.start();
    }

    public void pause() {
        state = RecordState.PAUSED;
        timer.pause();
    }

    public void resume() {
        state = RecordState.RECORDING;
        timer.resume();
    }

    /** Stops and waits until the WAV file is complete. */
    public void release() {
        state = RecordState.STOPPED;
        timer.pause();
        if (worker != null) {
            try {
                // Joining makes release block until the header holds the final size; an interrupt
                // ends the wait early and restores the interrupt flag.
                worker.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            worker = null;
        }
    }

    /** The recorded time, every 100 ms on the main thread. */
    public Disposable observeTime(Consumer<RecordTimer.Time> consumer) {
        // one delay after the other (not interval): ticks keep the main looper's clock
        return Observable.timer(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).repeat().startWith(0L)
                .map(tick -> new RecordTimer.Time(timer.elapsedMillis()))
                .subscribe(consumer);
    }

    private void record() {
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // 1600 bytes per read, which is 50 ms of audio.
        byte[] buf = new byte[BYTE_RATE / 20];
        AudioRecord rec = null;
        long written = 0;
        try (RandomAccessFile out = new RandomAccessFile(path, "rw")) {
            out.setLength(0);
            // Header with a zero data size, rewritten after the loop.
            out.write(AudioMixer.wavHeader(SAMPLE_RATE, 0));
            rec = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, buf.length) * 2);
            rec.startRecording();
            boolean reading = true;
            while (state != RecordState.STOPPED) {
                if (state == RecordState.PAUSED) {
                    if (reading) {
                        // Stopping the AudioRecord while paused keeps paused audio out of the
                        // file; it restarts on the next pass in RECORDING.
                        rec.stop();
                        reading = false;
                    }
                    Thread.sleep(20);
                    continue;
                }
                if (!reading) {
                    rec.startRecording();
                    reading = true;
                }
                // A device's read() keeps pace with the microphone; a host without one answers at once: keep pace with the timer.
                long ahead = written - timer.elapsedMillis() * BYTE_RATE / 1000;
                // Example: after 1000 ms the target is 32000 bytes, so with 33600 written, ahead
                // is 1600 and the sleep is min(20, 50 + 1) = 20 ms.
                if (ahead > 0) {
                    Thread.sleep(Math.min(20, ahead * 1000 / BYTE_RATE + 1));
                    continue;
                }
                int n = rec.read(buf, 0, buf.length);
                // A negative read is an AudioRecord error code; recording ends, but the header is
                // still updated with the bytes written so far.
                if (n < 0) {
                    break;
                }
                out.write(buf, 0, n);
                written += n;
            }
            out.seek(0);
            out.write(AudioMixer.wavHeader(SAMPLE_RATE, (int) written));
        } catch (Exception e) {
            // Any failure is logged here, including an interruption during sleep; the file may
            // then keep the zero-size header.
            Logger.log(String.valueOf(e));
        } finally {
            // Released on every exit path; rec is null only when the failure came before the
            // AudioRecord was created.
            if (rec != null) {
                rec.release();
            }
        }
    }
}

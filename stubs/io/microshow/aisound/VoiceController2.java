// Stand-in for the native AiSound library's voice controller (io.microshow.aisound, not served):
// applies an effect to a 16-bit PCM WAV recording by resampling (pitch and speed together),
// plays the result with AudioTrack or writes it as a WAV file.
package io.microshow.aisound;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VoiceController2 {

    /** Playback-rate factor by effect id (id modulo the table); 1 leaves the voice as it is. */
    private static final float[] RATES = {1.0f, 1.5f, 0.7f, 1.25f, 1.8f, 0.55f};

    private final Context context;
    private final String path;
    private long recordTime;
    private volatile AudioTrack track;

    public VoiceController2(Context context, String path, long recordTime) {
        this.context = context;
        this.path = path;
        this.recordTime = recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    /** How long the changed voice plays, in ms. */
    public long getPlaySoundTime(int effectId) {
        return (long) (recordTime / rate(effectId));
    }

    /** Plays the recording with the effect (on its own thread). */
    public void startPlay(final int effectId) {
        stopPlay();
        new Thread(() -> {
            try {
                Pcm pcm = change(read(path), rate(effectId));
                int min = AudioTrack.getMinBufferSize(pcm.rate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                AudioTrack t = new AudioTrack(AudioManager.STREAM_MUSIC, pcm.rate, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(min, 4096), AudioTrack.MODE_STREAM);
                track = t;
                t.play();
                int off = 0;
                while (track == t && off < pcm.samples.length) {
                    int n = Math.min(2048, pcm.samples.length - off);
                    t.write(pcm.samples, off, n);
                    off += n;
                }
                if (track == t) {
                    stopPlay();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, "VoiceController2").start();
    }

    public void stopPlay() {
        AudioTrack t = track;
        track = null;
        if (t != null) {
            try {
                t.stop();
            } catch (IllegalStateException ignored) {
            }
            t.release();
        }
    }

    public void onDestroy() {
        stopPlay();
    }

    /** Writes the recording with the effect as a WAV file (on the caller's thread). */
    public void saveVoice(int effectId, AiSound.IAiSoundListener listener) {
        try {
            Pcm pcm = change(read(path), rate(effectId));
            File out = new File(context.getCacheDir(), "aisound_" + effectId + ".wav");
            write(pcm, out);
            listener.onFinish(path, out.getAbsolutePath(), (int) (pcm.samples.length * 1000L / pcm.rate));
        } catch (Exception e) {
            listener.onError(String.valueOf(e.getMessage()));
        }
    }

    private static float rate(int effectId) {
        return RATES[Math.abs(effectId) % RATES.length];
    }

    /** Resamples by the factor (linear interpolation): faster and higher above 1, slower and lower below. */
    private static Pcm change(Pcm in, float rate) {
        int n = (int) (in.samples.length / rate);
        short[] out = new short[n];
        for (int i = 0; i < n; i++) {
            float pos = i * rate;
            int j = (int) pos;
            float frac = pos - j;
            int a = in.samples[Math.min(j, in.samples.length - 1)];
            int b = in.samples[Math.min(j + 1, in.samples.length - 1)];
            out[i] = (short) (a + (b - a) * frac);
        }
        return new Pcm(out, in.rate);
    }

    private static final class Pcm {
        final short[] samples;
        final int rate;

        Pcm(short[] samples, int rate) {
            this.samples = samples;
            this.rate = rate;
        }
    }

    /** Reads a mono 16-bit PCM WAV file. */
    private static Pcm read(String path) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            in.skipBytes(12);
            int rate = 16000;
            while (true) {
                byte[] id = new byte[4];
                in.readFully(id);
                int size = Integer.reverseBytes(in.readInt());
                String chunk = new String(id, "US-ASCII");
                if (chunk.equals("fmt ")) {
                    byte[] fmt = new byte[size];
                    in.readFully(fmt);
                    rate = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN).getInt(4);
                } else if (chunk.equals("data")) {
                    byte[] data = new byte[Math.min(size, in.available())];
                    in.readFully(data);
                    short[] samples = new short[data.length / 2];
                    ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
                    return new Pcm(samples, rate);
                } else {
                    in.skipBytes(size);
                }
            }
        }
    }

    private static void write(Pcm pcm, File file) throws IOException {
        int bytes = pcm.samples.length * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + bytes).order(ByteOrder.LITTLE_ENDIAN);
        b.put(new byte[]{'R', 'I', 'F', 'F'}).putInt(36 + bytes).put(new byte[]{'W', 'A', 'V', 'E'});
        b.put(new byte[]{'f', 'm', 't', ' '}).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(pcm.rate).putInt(pcm.rate * 2).putShort((short) 2).putShort((short) 16);
        b.put(new byte[]{'d', 'a', 't', 'a'}).putInt(bytes);
        for (short s : pcm.samples) {
            b.putShort(s);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
    }
}

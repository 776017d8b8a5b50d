/*
 * Holds one track as mono 16-bit samples with a rate and a volume, read from a WAV file and
 * written out as a mono 16-bit WAV. load walks the RIFF chunks: fmt sets channels, rate and bit
 * depth, data is read with its channels averaged into mono, and other chunks are skipped. export
 * applies the volume with clipping and writes the header built by wavHeader, which AudioRecorder
 * also uses.
 */
package app.audio.util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One track of 16-bit PCM WAV audio (read as mono) with a volume; written out as a mono WAV file.
 */
public class AudioMixer {

    public short[] samples = new short[0];
    public int sampleRate = 16000;
    public float volume = 1f;
    private String output;

    public AudioMixer() {
    }

    /** Reads a 16-bit PCM WAV file (several channels are averaged). */
    public static AudioMixer load(File file) throws IOException {
        AudioMixer mixer = new AudioMixer();
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] head = new byte[12];
            in.readFully(head);
            // Only the RIFF tag is checked; the size and the WAVE form in the first 12 bytes are
            // not.
            if (head[0] != 'R' || head[1] != 'I' || head[2] != 'F' || head[3] != 'F') {
                throw new IOException(file + " is no WAV file");
            }
            int channels = 1;
            int bits = 16;
            // The loop ends only by returning at the data chunk or by an exception, such as
            // EOFException from readFully when no data chunk exists.
            while (true) {
                byte[] id = new byte[4];
                in.readFully(id);
                // RIFF sizes are little-endian while DataInputStream reads big-endian, hence the
                // byte reversal.
                int size = Integer.reverseBytes(in.readInt());
                String chunk = new String(id, "US-ASCII");
                if (chunk.equals("fmt ")) {
                    byte[] fmt = new byte[size];
                    in.readFully(fmt);
                    ByteBuffer b = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN);
                    // Reads the fmt fields in order: the format tag is skipped, channels and rate
                    // are kept, byte rate and block align are skipped, and bits per sample comes
                    // last.
                    b.getShort();
                    channels = b.getShort();
                    mixer.sampleRate = b.getInt();
                    b.getInt();
                    b.getShort();
                    bits = b.getShort();
                } else if (chunk.equals("data")) {
                    // A data chunk that comes before fmt is read with the defaults of 1 channel
                    // and 16 bits.
                    if (bits != 16) {
                        throw new IOException(file + ": " + bits + " bit");
                    }
                    byte[] data = readUpTo(in, size);
                    ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                    // For example, 8000 bytes of stereo data give 8000 / 2 / 2 = 2000 frames.
                    int frames = data.length / 2 / channels;
                    mixer.samples = new short[frames];
                    for (int i = 0; i < frames; i++) {
                        int sum = 0;
                        for (int c = 0; c < channels; c++) {
                            sum += b.getShort();
                        }
                        // For example, samples 1000 and -200 average to 400.
                        mixer.samples[i] = (short) (sum / channels);
                    }
                    return mixer;
                } else {
                    // Chunks are padded to an even length, so an odd size skips one extra byte.
                    in.skipBytes(size + (size & 1));
                }
            }
        }
    }

    public static AudioMixer create(File file) throws IOException {
        return load(file);
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    /** Writes the track (at its volume) to the output file, or to a new cache file; returns its path. */
    public String export() throws IOException {
        // Without setOutput, each export creates a new, uniquely named file in the cache folder.
        File file = output != null ? new File(output) : File.createTempFile("mix", ".wav", new File(AudioCache.getDir()));
        byte[] data = new byte[samples.length * 2];
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        for (short s : samples) {
            // Volume is applied only here, so the stored samples stay unscaled.
            b.putShort(clip(s * volume));
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(wavHeader(sampleRate, data.length));
            out.write(data);
        }
        return file.getAbsolutePath();
    }

    public String convert() throws IOException {
        return export();
    }

    static short clip(float v) {
        // Rounds, then saturates; for example, 40000.4 becomes 32767 and -40000 becomes -32768.
        return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(v)));
    }

    /** The 44-byte header of a mono 16-bit PCM WAV file. */
    public static byte[] wavHeader(int sampleRate, int dataBytes) {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes, which is 36 header bytes plus the
        // data.
        b.put(new byte[]{'R', 'I', 'F', 'F'}).putInt(36 + dataBytes).put(new byte[]{'W', 'A', 'V', 'E'});
        // Format fields: PCM tag 1, one channel, the rate, a byte rate of two bytes per sample
        // times the rate, block align 2, and 16 bits.
        b.put(new byte[]{'f', 'm', 't', ' '}).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(sampleRate).putInt(sampleRate * 2).putShort((short) 2).putShort((short) 16);
        b.put(new byte[]{'d', 'a', 't', 'a'}).putInt(dataBytes);
        return b.array();
    }

    private static byte[] readUpTo(InputStream in, int size) throws IOException {
        byte[] data = new byte[Math.max(0, size)];
        int off = 0;
        int n;
        // Stops at end of stream, so a truncated data chunk yields only the bytes actually
        // present.
        while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
            off += n;
        }
        if (off < data.length) {
            byte[] cut = new byte[off];
            System.arraycopy(data, 0, cut, 0, off);
            return cut;
        }
        return data;
    }
}

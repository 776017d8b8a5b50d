/*
 * Decodes the first track of a media file to raw PCM with MediaCodec, brings it to 16-bit stereo
 * at 44100 Hz, and can wrap the result as WAV. transcode calls decodeToWav, which checks the track
 * format and time range and builds a decoder. decodeToWav then runs decodeLoop, which feeds
 * extractor samples through the codec, converts each decoded chunk and appends it to a raw file,
 * and resamples that file afterwards if needed. Progress goes to the listener on the main looper
 * through mainHandler, while success or failure is reported by transcode on the calling thread.
 */
package app.audio.util;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class AudioTranscoder {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed object.
     */
    public static volatile AudioTranscoder instance;
    /**
     * Byte-order flag passed to every PcmBytes call in the conversion helpers; the static
     * initializer sets it to false.
     */
    public static boolean bigEndian;
    /**
     * Bound to the main looper, so onProgress runs on the main thread whichever thread decodes.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        StringLookup.decode("");
        bigEndian = false;
        StringLookup.decode("");
        StringLookup.decode("");
    }

    /**
     * The second null check inside the lock keeps two racing threads from each creating an
     * instance.
     */
    public static AudioTranscoder getInstance() {
        if (instance == null) {
            synchronized (AudioTranscoder.class) {
                if (instance == null) {
                    instance = new AudioTranscoder();
                }
            }
        }
        return instance;
    }

    /**
     * Decodes and encodes the whole file, using -1 for both bounds, and blocks the calling thread
     * until that work ends.
     */
    public boolean transcode(String filePath, String wavPath, TranscodeListener listener) {
        boolean decodeToWav = decodeToWav(filePath, wavPath, true, -1L, -1L, listener);
        if (listener != null) {
            if (decodeToWav) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }
        return decodeToWav;
    }

    /**
     * Returns false, after releasing what it created, when the source can't be opened, the first
     * track lacks a fitting mime type or a positive duration, the range is empty, or no decoder
     * configures. Once decoding starts it returns true, because decodeLoop only logs chunk errors.
     */
    public final boolean decodeToWav(String filePath, String wavPath, boolean isEncode, long startMS, long endMS, TranscodeListener listener) {
        MediaExtractor mediaExtractor = new MediaExtractor();
        // Opening by path is tried first, then through a FileInputStream descriptor; the method
        // gives up only when both fail.
        try {
            mediaExtractor.setDataSource(filePath);
        } catch (Exception e) {
            ErrorReporter.report(e);
            AppLog.error(StringLookup.decode("") + e);
            try (FileInputStream in = new FileInputStream(filePath)) {
                mediaExtractor.setDataSource(in.getFD());
            } catch (Exception e2) {
                ErrorReporter.report(e2);
                ErrorReporter.reportEvent(StringLookup.decode(""), e2.getMessage());
                e2.printStackTrace();
                AppLog.error(StringLookup.decode("") + e2);
                return false;
            }
        }
        // Only track 0 is used, and decodeLoop selects the same index.
        MediaFormat trackFormat = mediaExtractor.getTrackFormat(0);
        // Missing keys fall back to 44100 Hz, mono and zero duration; zero duration is rejected
        // below.
        int sampleRate = trackFormat.containsKey(StringLookup.decode("")) ? trackFormat.getInteger(StringLookup.decode("")) : 44100;
        int channelCount = trackFormat.containsKey(StringLookup.decode("")) ? trackFormat.getInteger(StringLookup.decode("")) : 1;
        long durationUs = trackFormat.containsKey(StringLookup.decode("")) ? trackFormat.getLong(StringLookup.decode("")) : 0L;
        String mime = trackFormat.containsKey(StringLookup.decode("")) ? trackFormat.getString(StringLookup.decode("")) : "";
        if (TextUtils.isEmpty(mime) || !mime.startsWith(StringLookup.decode(""))) {
            AppLog.error(StringLookup.decode("") + mime);
            mediaExtractor.release();
            return false;
        }
        // One mime type is swapped for another, and the format is updated as well, so configure
        // and createDecoderByType agree.
        if (mime.equals(StringLookup.decode(""))) {
            mime = StringLookup.decode("");
            trackFormat.setString(StringLookup.decode(""), mime);
        }
        if (durationUs <= 0) {
            AppLog.error(StringLookup.decode("") + durationUs);
            mediaExtractor.release();
            return false;
        }
        // Negative bounds mean the whole file, and the end is capped at the duration. For example,
        // bounds -1 and -1 with duration 5000000 give 0 to 5000000, while a start of 6000000 gives
        // start >= end and a false return.
        long start = Math.max(startMS, 0L);
        if (endMS < 0) {
            endMS = durationUs;
        }
        long end = Math.min(endMS, durationUs);
        if (start >= end) {
            mediaExtractor.release();
            return false;
        }
        // Creation and configuration share one try, so a decoder that is created but fails to
        // configure is still released.
        MediaCodec decoder = null;
        try {
            decoder = MediaCodec.createDecoderByType(mime);
            decoder.configure(trackFormat, null, null, 0);
        } catch (Exception unused) {
            AppLog.error(StringLookup.decode(""));
            if (decoder != null) {
                decoder.release();
            }
            mediaExtractor.release();
            return false;
        }
        // Both output paths are built from the part of wavPath before the last separator string.
        int lastIndexOf = wavPath.lastIndexOf(StringLookup.decode(""));
        String basePath = wavPath.substring(0, lastIndexOf);
        String rawPath = basePath + StringLookup.decode("");
        String outPath = basePath + StringLookup.decode("");
        // decodeLoop releases the decoder and the extractor, so neither may be used after this
        // call.
        decodeLoop(mediaExtractor, decoder, rawPath, sampleRate, channelCount, start, end, listener);
        if (isEncode) {
            // decodeLoop wrote 16-bit stereo PCM at 44100 Hz
            encodeWav(rawPath, outPath, 44100, 2, 16);
            // Without encoding, the raw file is kept as the result.
            new File(rawPath).delete();
        }
        return true;
    }

    public final void encodeWav(String rawWavPath, String wavPath, int sampleRate, int channelCount, int encoding) {
        WavEncoder.encode(rawWavPath, wavPath, sampleRate, channelCount, encoding);
    }

    /**
     * Drives the codec synchronously through the buffer-array API. Each pass feeds at most one
     * sample and drains at most one output buffer, with 100 µs timeouts. The loop ends when an
     * output buffer carries end of stream or the fed sample time passes endMS. The method owns the
     * decoder and extractor and releases both.
     */
    public final void decodeLoop(MediaExtractor extractor, MediaCodec decoder, String rawWavPath, int sampleRate, int channelCount, long startMS, long endMS, TranscodeListener listener) {
        long lastProgressTime = System.currentTimeMillis();
        MediaFormat outputFormat = decoder.getOutputFormat();
        // A missing bit-width key gives 0, and convertSampleWidth returns such chunks unchanged.
        int bytesPerSample = (outputFormat.containsKey(StringLookup.decode("")) ? outputFormat.getInteger(StringLookup.decode("")) : 0) / 8;
        decoder.start();
        // Fetched after start(); outputBuffers is refreshed on INFO_OUTPUT_BUFFERS_CHANGED.
        ByteBuffer[] inputBuffers = decoder.getInputBuffers();
        ByteBuffer[] outputBuffers = decoder.getOutputBuffers();
        extractor.selectTrack(0);
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        BufferedOutputStream createOutputStream = FileUtils.createOutputStream(rawWavPath);
        boolean outputDone = false;
        boolean inputDone = false;
        // Time of the last fed sample; trimming and stopping compare this input-side time rather
        // than the output buffer's time.
        long sampleTime = 0;
        while (!outputDone) {
            long now = System.currentTimeMillis();
            // Progress is the span past startMS as a percent of endMS. For example, startMS 0,
            // endMS 10000000 and sampleTime 2500000 give 25; values at or below 0 are not posted.
            if (now - lastProgressTime > 1000) {
                int progress = (int) (((sampleTime - startMS) * 100) / endMS);
                if (progress > 0) {
                    notifyProgress(listener, progress);
                }
            } else {
                // progress is reported at most once per second
                now = lastProgressTime;
            }
            try {
                int inputIndex = inputDone ? -1 : decoder.dequeueInputBuffer(100L);
                if (inputIndex >= 0) {
                    ByteBuffer inputBuffer = inputBuffers[inputIndex];
                    int readSampleData = extractor.readSampleData(inputBuffer, 0);
                    // A negative read means input is exhausted, so an empty buffer flagged end of
                    // stream is queued to make the codec flush.
                    if (readSampleData < 0) {
                        readSampleData = 0;
                        inputDone = true;
                    } else {
                        sampleTime = extractor.getSampleTime();
                    }
                    decoder.queueInputBuffer(inputIndex, 0, readSampleData, sampleTime, inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    if (!inputDone) {
                        extractor.advance();
                    }
                }
            } catch (Exception e) {
                AppLog.error(StringLookup.decode("") + e);
                // After a feed error the drain step is skipped for this pass and the loop retries.
                lastProgressTime = now;
                continue;
            }
            try {
                int outputIndex = decoder.dequeueOutputBuffer(bufferInfo, 100L);
                if (outputIndex >= 0) {
                    ByteBuffer outputBuffer = outputBuffers[outputIndex];
                    // The data is copied out before releaseOutputBuffer hands the buffer back to
                    // the codec.
                    byte[] chunk = new byte[bufferInfo.size];
                    outputBuffer.get(chunk);
                    outputBuffer.clear();
                    decoder.releaseOutputBuffer(outputIndex, false);
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                    if (bufferInfo.size > 0 && createOutputStream != null) {
                        // Chunks fed before startMS are dropped, which trims the head of the
                        // range.
                        if (sampleTime >= startMS) {
                            // The width is converted first, so convertChannels can assume 2 bytes
                            // per channel.
                            byte[] convertSampleWidth = convertSampleWidth(bytesPerSample, 2, chunk);
                            try {
                                createOutputStream.write(convertChannels(channelCount, 2, 2, convertSampleWidth));
                            } catch (Exception e2) {
                                AppLog.error(StringLookup.decode("") + e2);
                            }
                        }
                    }
                    if (sampleTime > endMS) {
                        break;
                    }
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    outputBuffers = decoder.getOutputBuffers();
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // New values apply to later chunks; the updated rate also decides whether the
                    // file is resampled.
                    MediaFormat newFormat = decoder.getOutputFormat();
                    if (newFormat.containsKey(StringLookup.decode(""))) {
                        sampleRate = newFormat.getInteger(StringLookup.decode(""));
                    }
                    if (newFormat.containsKey(StringLookup.decode(""))) {
                        channelCount = newFormat.getInteger(StringLookup.decode(""));
                    }
                    bytesPerSample = (newFormat.containsKey(StringLookup.decode("")) ? newFormat.getInteger(StringLookup.decode("")) : 0) / 8;
                }
            } catch (Exception e3) {
                AppLog.error(StringLookup.decode("") + e3);
            }
            // now equals lastProgressTime unless a second has passed, so the throttle window
            // restarts only after a report.
            lastProgressTime = now;
        }
        if (createOutputStream != null) {
            try {
                createOutputStream.close();
            } catch (IOException e4) {
                AppLog.error(StringLookup.decode("") + e4);
            }
        }
        // Resampling needs the whole closed file, so it runs after close.
        if (sampleRate != 44100) {
            resampleFile(sampleRate, rawWavPath);
        }
        notifyProgress(listener, 100);
        if (decoder != null) {
            decoder.stop();
            decoder.release();
        }
        if (extractor != null) {
            extractor.release();
        }
    }

    /**
     * Rewrites raw 16-bit stereo PCM at 44100 Hz into a temporary file next to filePath, then
     * renames it over filePath; on an IOException during resampling the rename is skipped and the
     * error is logged.
     */
    public static void resampleFile(int srcSampleRate, String filePath) {
        String tempPath = filePath + StringLookup.decode("");
        try {
            try (FileInputStream fileInputStream = new FileInputStream(new File(filePath));
                 FileOutputStream fileOutputStream = new FileOutputStream(new File(tempPath))) {
                // The constructor does the work; try-with-resources closes both streams before the
                // rename.
                new PcmResampler(fileInputStream, fileOutputStream, srcSampleRate, 44100, 2, 2, 1, Integer.MAX_VALUE, 0.0d, 0, true);
            }
            FileUtils.renameFile(tempPath, filePath);
        } catch (IOException e) {
            AppLog.error(StringLookup.decode("") + e);
        }
    }

    /**
     * Handles only 8↔16-bit; other width pairs return the input unchanged. 16→8 divides each
     * sample by 256, so 4660 becomes 18; 8→16 multiplies by 256, so 18 becomes 4608.
     */
    public static byte[] convertSampleWidth(int srcByteCount, int dstByteCount, byte[] buffer) {
        if (srcByteCount == dstByteCount) {
            return buffer;
        }
        int length = buffer.length;
        if (srcByteCount != 1) {
            if (srcByteCount == 2 && dstByteCount == 1) {
                int count = length / 2;
                byte[] out = new byte[count];
                for (int i = 0; i < count; i++) {
                    out[i] = (byte) (PcmBytes.toShort(buffer[i * 2], buffer[(i * 2) + 1], bigEndian) / 256);
                }
                return out;
            }
        } else if (dstByteCount == 2) {
            byte[] out = new byte[length * 2];
            for (int i = 0; i < length; i++) {
                byte[] sampleBytes = PcmBytes.toBytes((short) (buffer[i] * 256), bigEndian);
                out[i * 2] = sampleBytes[0];
                out[(i * 2) + 1] = sampleBytes[1];
            }
            return out;
        }
        return buffer;
    }

    /**
     * Handles only mono↔stereo at 1 or 2 bytes per sample; anything else returns the input.
     * Mono→stereo duplicates each sample and doubles the length, so 16-bit bytes [a,b] become
     * [a,b,a,b].
     */
    public static byte[] convertChannels(int srcChannelCount, int dstChannelCount, int byteCountPerChannel, byte[] buffer) {
        if (srcChannelCount == dstChannelCount || (byteCountPerChannel != 1 && byteCountPerChannel != 2)) {
            return buffer;
        }
        int length = buffer.length;
        if (srcChannelCount != 1) {
            if (srcChannelCount == 2 && dstChannelCount == 1) {
                int count = length / 2;
                byte[] out = new byte[count];
                if (byteCountPerChannel != 1) {
                    if (byteCountPerChannel == 2) {
                        for (int i = 0; i < count; i += 2) {
                            byte[] sampleBytes = PcmBytes.averageStereo(buffer[i * 2], buffer[(i * 2) + 1], buffer[(i * 2) + 2], buffer[(i * 2) + 3], bigEndian);
                            out[i] = sampleBytes[0];
                            out[i + 1] = sampleBytes[1];
                        }
                    }
                } else {
                    for (int i = 0; i < count; i += 2) {
                        out[i] = (byte) (((short) (((short) buffer[i * 2]) + ((short) buffer[(i * 2) + 1]))) >> 1);
                    }
                }
                return out;
            }
        } else if (dstChannelCount == 2) {
            byte[] out = new byte[length * 2];
            if (byteCountPerChannel != 1) {
                if (byteCountPerChannel == 2) {
                    for (int i = 0; i < length; i += 2) {
                        int pos = i * 2;
                        out[pos] = buffer[i];
                        out[pos + 1] = buffer[i + 1];
                        out[pos + 2] = buffer[i];
                        out[pos + 3] = buffer[i + 1];
                    }
                }
            } else {
                for (int i = 0; i < length; i++) {
                    int pos = i * 2;
                    out[pos] = buffer[i];
                    out[pos + 1] = buffer[i];
                }
            }
            return out;
        }
        return buffer;
    }

    /**
     * A null listener makes the posted runnable a no-op.
     */
    public final void notifyProgress(final TranscodeListener listener, final int progress) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TranscodeListener transcodeListener = listener;
                if (transcodeListener != null) {
                    transcodeListener.onProgress(progress);
                }
            }
        });
    }
}

/*
 * Mixes two AudioMixer tracks sample by sample into a third. The first track sets the length and
 * rate. The second is resampled by index stepping, looped, delayed and faded, and each sum is
 * clipped to 16 bits.
 */
package app.audio.util;

/**
 * Lays a second track (looped, faded in and out) under a first one.
 */
public class AudioMerger {

    /**
     * @param first   the main track; the result has its length and rate
     * @param second  the track laid under it, looped
     * @param out     receives the mix (its output path stays)
     * @param delayMs where the second track starts
     * @param fadeIn  seconds the second track fades in
     * @param fadeOut seconds the second track fades out at the end
     */
    public static void merge(AudioMixer first, AudioMixer second, AudioMixer out, int delayMs, float fadeIn, float fadeOut) {
        int n = first.samples.length;
        int rate = first.sampleRate;
        // Delay in samples; for example, 500 ms at 16000 Hz gives 8000.
        int start = (int) ((long) delayMs * rate / 1000);
        // Ratio of the sample rates for nearest-lower resampling; a 44100 Hz second track under a
        // 16000 Hz first one advances about 2.76 source samples per output sample.
        float step = (float) second.sampleRate / rate;
        short[] mix = new short[n];
        for (int i = 0; i < n; i++) {
            float v = first.samples[i] * first.volume;
            if (i >= start && second.samples.length > 0) {
                int j = (int) ((i - start) * step) % second.samples.length;
                float t = (float) (i - start) / rate;
                float left = (float) (n - i) / rate;
                // Gain is the smallest of the fade-in ramp, the fade-out ramp and 1; a fade of 0
                // turns that ramp off.
                float gain = Math.min(1f, Math.min(fadeIn > 0 ? t / fadeIn : 1f, fadeOut > 0 ? left / fadeOut : 1f));
                v += second.samples[j] * second.volume * gain;
            }
            mix[i] = AudioMixer.clip(v);
        }
        out.samples = mix;
        out.sampleRate = rate;
        out.volume = 1f;
    }
}

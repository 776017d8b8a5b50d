/*
 * Derives a fixed play count from a voice id; for example, id 1 gives 100000 + 7919 % 900000 =
 * 107919.
 */
package app.audio.base.util;

/** The play count shown for a voice package: a fixed number worked out from its id (no server count exists). */
public final class VoiceCountUtils {
    private VoiceCountUtils() {
    }

    public static int getCount(int voiceId) {
        return 100000 + Math.abs(voiceId * 7919) % 900000;
    }
}

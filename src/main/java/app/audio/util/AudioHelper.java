/*
 * Releases the shared AudioPlayer instance to reset it after playback.
 */
package app.audio.util;

/** Resets the shared voice player after a float-list voice has played. */
public class AudioHelper {

    public static void reset() {
        AudioPlayer.getInstance().release();
    }
}

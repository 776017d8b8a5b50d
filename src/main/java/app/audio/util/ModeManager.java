/*
 * Process-wide mode value, public and writable, starting at 0; getMode reads it.
 */
package app.audio.util;

/**
 * The record page's mode: 1 = hold to talk, otherwise tap to start/pause/resume (the default).
 */
public class ModeManager {

    public static int mode = 0;

    public static int getMode() {
        return mode;
    }
}

/*
 * Four recorder states; nothing in this enum enforces an order between them.
 */
package app.audio.util;

/** States of an AudioRecorder. */
public enum RecordState {
    IDLE, RECORDING, PAUSED, STOPPED
}

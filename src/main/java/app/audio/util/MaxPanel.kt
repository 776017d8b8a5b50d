/*
 * Holds the Listener contract through which the big float panel reports its two events, hide and
 * stop.
 */
package app.audio.util

/** The big float panel, whose body is MaxFloatWindowView; its Listener is MaxFloatWindowView.Listener. */
interface MaxPanel {
    /** hide() = a quick-list row was tapped: start the countdown; stop() = playback ended: reset it. */
    interface Listener {
        fun hide()

        fun stop()
    }
}

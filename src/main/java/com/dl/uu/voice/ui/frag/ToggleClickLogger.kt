/*
 * Stateless singleton that HomeFragment sets as the float toggle's click listener; each click
 * sends the on or off value to ErrorReporter.
 */
package com.dl.uu.voice.ui.frag

import com.dl.uu.voice.ui.view.ToggleButton
import app.audio.util.ErrorReporter
import app.audio.util.StringDecoder

/**
 * 开关点击监听器：上报当前开关状态。
 */
object ToggleClickLogger : ToggleButton.ClickListener {
    override fun onClick(isOn: Boolean) {
        ErrorReporter.report(StringDecoder.decode(""), "" + isOn)
    }
}

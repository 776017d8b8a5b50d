/*
 * Data for one audio entry: display name, length and playable path.
 */
package com.dl.uu.voice.utils.floatwindow

import androidx.annotation.Keep

@Keep
open class AudioAttribute(var mName: String, var time: Long, var path: String)

/*
 * Shared stateless click listener that HomeFragment sets on its main voice row.
 */
package com.dl.uu.voice.ui.frag

import android.view.View

object MainVoiceClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // 空实现：点击不做任何处理。
    }
}

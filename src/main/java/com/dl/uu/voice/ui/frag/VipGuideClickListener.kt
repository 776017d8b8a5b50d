/*
 * Singleton click handler for the VIP guide view; each click passes a decoded constant string to
 * PaymentManager.dispatch, as the top VIP entry in HomeFragment does.
 */
package com.dl.uu.voice.ui.frag

import android.view.View
import app.audio.util.PaymentManager
import app.audio.util.StringDecoder

object VipGuideClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        PaymentManager.dispatch(StringDecoder.decode(""))
    }
}

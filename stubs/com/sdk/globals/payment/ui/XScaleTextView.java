// Stand-in for the payment SDK's XScaleTextView (com.sdk.globals.payment, not served):
// the VIP button's TextView. The real view pulses; this one keeps still and only records the paused state.
package com.sdk.globals.payment.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class XScaleTextView extends TextView {

    private boolean paused;

    public XScaleTextView(Context context) {
        super(context);
    }

    public XScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPause(boolean pause) {
        paused = pause;
    }
}

// Stand-in for the payment SDK's XScaleTextView (com.sdk.globals.payment, not served):
// the VIP button's TextView. The real view pulses; this one keeps still.
package com.sdk.globals.payment.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class XScaleTextView extends TextView {

    public XScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPause(boolean pause) {
    }
}

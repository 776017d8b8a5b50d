// Stand-in for the payment SDK's VIP/pay page (com.sdk.globals.payment, not served): a plain page that shows
// the VIP offer and answers unpaid. When it closes it sends the broadcast the app waits for
// (the same hidden action PaymentManager.registerReceiver listens to), so the forced-pay route goes on.
package com.sdk.globals.payment.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dl.uu.voice.change.R;

import app.audio.util.StringDecoder;
import app.audio.util.UserManager;

public class PayGuideActivity extends Activity {

    private boolean closeSent;

    public static void start(Context context, String subscribeFlag) {
        Intent intent = new Intent(context, PayGuideActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_pay_guide);
        final TextView state = findViewById(R.id.sdk_pay_guide_state);
        state.setText(UserManager.isVip() ? R.string.sdk_pay_guide_state_vip : R.string.sdk_pay_guide_state_free);
        // billing answers unpaid: the VIP state does not change
        findViewById(R.id.sdk_pay_guide_buy).setOnClickListener(v -> state.setText(R.string.sdk_pay_guide_unpaid));
        findViewById(R.id.sdk_pay_guide_close).setOnClickListener(v -> finish());
    }

    @Override
    public void finish() {
        if (!closeSent) {
            closeSent = true;
            Intent closed = new Intent(StringDecoder.decode(""));
            closed.setPackage(getPackageName());
            sendBroadcast(closed);
        }
        super.finish();
    }
}

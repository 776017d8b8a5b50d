// Stand-in for the payment SDK's deferred launcher (com.sdk.globals.payment, not served): nothing to start, it only logs.
package app.audio.util;

import android.app.Application;
import android.util.Log;

public class PaymentLauncher {

    public static final PaymentLauncher handler = new PaymentLauncher();

    public void initialize(Application application) {
        Log.d("PaymentLauncher", "initialize");
    }
}

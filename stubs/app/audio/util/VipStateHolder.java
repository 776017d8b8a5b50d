// Stand-in for the payment SDK's VIP state holder (com.sdk.globals.payment, not served): the stand-in billing
// has no pending order, so the VIP state is always settled and a launch is never held back.
package app.audio.util;

public class VipStateHolder {

    public static final VipStateHolder INSTANCE = new VipStateHolder();

    public boolean canLaunch() {
        return true;
    }
}

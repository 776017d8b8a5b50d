// Stand-in for the payment SDK's order-history bean (com.sdk.globals.payment, not served).
// Nobody in the build reads it; the stand-in billing keeps no orders.
package com.sdk.globals.payment.bean;

import java.io.Serializable;

public class HistoryOrderListBean implements Serializable {
}

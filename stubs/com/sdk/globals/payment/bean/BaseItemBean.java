// Stand-in for the payment/account SDK's list item bean (com.sdk.globals.payment, not served):
// a BRVAH multi-type item that can travel in Intent extras.
package com.sdk.globals.payment.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public interface BaseItemBean extends MultiItemEntity, Serializable {
}

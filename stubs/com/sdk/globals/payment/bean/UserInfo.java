// Stand-in for the account SDK's user bean (com.sdk.globals.payment, not served):
// the locally signed-in user and its VIP info.
package com.sdk.globals.payment.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private final String userId;
    private final VipInfo vipInfo = new VipInfo();

    public UserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public static class VipInfo implements Serializable {
        /** 1 = permanent VIP; otherwise the VIP ends vipValidDays after vipOpenTime. */
        public int vipType;
        public long vipOpenTime;
        public int vipValidDays;
    }
}

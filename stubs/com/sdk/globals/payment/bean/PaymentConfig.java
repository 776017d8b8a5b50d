// Stand-in for the payment SDK's set-up config (com.sdk.globals.payment, not served):
// built by PaymentManager.initialize; the stand-in SDK reads none of the values.
package com.sdk.globals.payment.bean;

import app.audio.util.PageAction;

public class PaymentConfig {

    public static class Builder {

        public Builder setHost(String host) {
            return this;
        }

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setChannel(String channel) {
            return this;
        }

        public Builder setGuidePageResource(int videoRes, int imageRes) {
            return this;
        }

        public Builder setCosHost(String cosHost) {
            return this;
        }

        public Builder setCosBucketName(String cosBucketName) {
            return this;
        }

        public Builder setCosRegion(String cosRegion) {
            return this;
        }

        public Builder setUseThirdLogin(boolean useThirdLogin) {
            return this;
        }

        public Builder setRegisterSaveAccount(boolean registerSaveAccount) {
            return this;
        }

        public Builder setShowArrowBackImg(boolean showArrowBackImg) {
            return this;
        }

        public Builder setServerConfig(String serverConfig) {
            return this;
        }

        public Builder setWxAppId(String wxAppId, String wxSecret, String wxExtra) {
            return this;
        }

        public Builder setEventListener(PageAction eventListener) {
            return this;
        }

        public PaymentConfig build() {
            return new PaymentConfig();
        }
    }
}

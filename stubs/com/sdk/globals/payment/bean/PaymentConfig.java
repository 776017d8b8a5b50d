// Stand-in for the payment SDK's set-up config (com.sdk.globals.payment, not served):
// holds what PaymentManager.initialize passes; the stand-in SDK reads none of the server fields.
package com.sdk.globals.payment.bean;

import app.audio.util.PageAction;

public class PaymentConfig {

    public String host;
    public String appId;
    public String channel;
    public int guidePageResource;
    public int guidePageImage;
    public String cosHost;
    public String cosBucketName;
    public String cosRegion;
    public boolean useThirdLogin;
    public boolean registerSaveAccount;
    public boolean showArrowBackImg;
    public String serverConfig;
    public String wxAppId;
    public String wxSecret;
    public String wxExtra;
    public PageAction eventListener;

    public static class Builder {
        private final PaymentConfig config = new PaymentConfig();

        public Builder setHost(String host) {
            config.host = host;
            return this;
        }

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder setGuidePageResource(int videoRes, int imageRes) {
            config.guidePageResource = videoRes;
            config.guidePageImage = imageRes;
            return this;
        }

        public Builder setCosHost(String cosHost) {
            config.cosHost = cosHost;
            return this;
        }

        public Builder setCosBucketName(String cosBucketName) {
            config.cosBucketName = cosBucketName;
            return this;
        }

        public Builder setCosRegion(String cosRegion) {
            config.cosRegion = cosRegion;
            return this;
        }

        public Builder setUseThirdLogin(boolean useThirdLogin) {
            config.useThirdLogin = useThirdLogin;
            return this;
        }

        public Builder setRegisterSaveAccount(boolean registerSaveAccount) {
            config.registerSaveAccount = registerSaveAccount;
            return this;
        }

        public Builder setShowArrowBackImg(boolean showArrowBackImg) {
            config.showArrowBackImg = showArrowBackImg;
            return this;
        }

        public Builder setServerConfig(String serverConfig) {
            config.serverConfig = serverConfig;
            return this;
        }

        public Builder setWxAppId(String wxAppId, String wxSecret, String wxExtra) {
            config.wxAppId = wxAppId;
            config.wxSecret = wxSecret;
            config.wxExtra = wxExtra;
            return this;
        }

        public Builder setEventListener(PageAction eventListener) {
            config.eventListener = eventListener;
            return this;
        }

        public PaymentConfig build() {
            return config;
        }
    }
}

// Stand-in for the cloud-config SDK's InitConfig (com.center, not served): the set-up values AppManager.initCloudSdk builds.
package com.center.bean;

public class InitConfig {

    public String cosHost;
    public String cosBucketName;
    public String cosRegion;
    public String channel;
    public String coreConfigPath;
    public String appId;

    public static class Builder {
        private final InitConfig config = new InitConfig();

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

        public Builder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder setCoreConfigPath(String coreConfigPath) {
            config.coreConfigPath = coreConfigPath;
            return this;
        }

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public InitConfig build() {
            return config;
        }
    }
}

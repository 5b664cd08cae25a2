package com.zenvitec.lib.config;

/**
 * Stand-in for the ad service's remote config request parameters.
 */
public class ConfigParams {
    private final String appId;
    private final String baseUrl;

    private ConfigParams(Builder builder) {
        this.appId = builder.appId;
        this.baseUrl = builder.baseUrl;
    }

    public static class Builder {
        private final String appId;
        private final String baseUrl;

        public Builder(String appId, String baseUrl) {
            this.appId = appId;
            this.baseUrl = baseUrl;
        }

        public Builder unitId(long unitId) {
            return this;
        }

        public Builder ifa(String ifa) {
            return this;
        }

        public Builder sdkName(String sdkName) {
            return this;
        }

        public Builder sdkVersion(String sdkVersion) {
            return this;
        }

        public Builder sdkVersionCode(int sdkVersionCode) {
            return this;
        }

        public Builder authToken(String authToken) {
            return this;
        }

        public ConfigParams build() {
            return new ConfigParams(this);
        }
    }
}

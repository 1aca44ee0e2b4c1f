// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk): the ad service is not rebuilt; every load answers "no ad" through the error callback so the caller's fallback runs.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private final String appId;

    private TTAdConfig(Builder builder) {
        appId = builder.appId;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}

// Stand-in for the OneTrack analytics SDK (com.xiaomi.onetrack): the settings an instance is
// created with.
package com.xiaomi.onetrack;

public class Configuration {
    public final String appId;
    public final OneTrack.Mode mode;
    public final boolean international;
    public final boolean exceptionCatcherEnable;
    public final boolean useCustomPrivacyPolicy;

    Configuration(Builder builder) {
        appId = builder.appId;
        mode = builder.mode;
        international = builder.international;
        exceptionCatcherEnable = builder.exceptionCatcherEnable;
        useCustomPrivacyPolicy = builder.useCustomPrivacyPolicy;
    }

    public static class Builder {
        String appId;
        OneTrack.Mode mode = OneTrack.Mode.APP;
        boolean international;
        boolean exceptionCatcherEnable;
        boolean useCustomPrivacyPolicy;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setMode(OneTrack.Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setInternational(boolean international) {
            this.international = international;
            return this;
        }

        public Builder setExceptionCatcherEnable(boolean enable) {
            this.exceptionCatcherEnable = enable;
            return this;
        }

        public Builder setUseCustomPrivacyPolicy(boolean use) {
            this.useCustomPrivacyPolicy = use;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}

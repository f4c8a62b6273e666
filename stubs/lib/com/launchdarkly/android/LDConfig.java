// Stand-in for LaunchDarkly's LDConfig (com.launchdarkly.android.LDConfig), because the LaunchDarkly
// Android SDK is not served by Maven Central here. Holds the mobile key the app configures.
package com.launchdarkly.android;

public class LDConfig {
    private final String mobileKey;

    private LDConfig(String mobileKey) {
        this.mobileKey = mobileKey;
    }

    public static class Builder {
        private String mobileKey;

        public Builder setMobileKey(String mobileKey) {
            this.mobileKey = mobileKey;
            return this;
        }

        public LDConfig build() {
            return new LDConfig(mobileKey);
        }
    }
}

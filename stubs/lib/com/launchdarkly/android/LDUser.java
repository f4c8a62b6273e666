// Stand-in for LaunchDarkly's LDUser (com.launchdarkly.android.LDUser), because the LaunchDarkly
// Android SDK is not served by Maven Central here. The user flags are evaluated for.
package com.launchdarkly.android;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the key, email, name, anonymous flag and custom attributes, copying them from the builder
 * at build(); LaunchDarkly's builder also takes number and boolean custom values, but this stub
 * takes only strings.
 */
public class LDUser {
    private final String key;
    private final String email;
    private final String name;
    private final boolean anonymous;
    private final Map<String, String> custom;

    private LDUser(Builder builder) {
        key = builder.key;
        email = builder.email;
        name = builder.name;
        anonymous = builder.anonymous;
        custom = Collections.unmodifiableMap(new HashMap<>(builder.custom));
    }

    public static class Builder {
        private final String key;
        private String email;
        private String name;
        private boolean anonymous;
        private final Map<String, String> custom = new HashMap<>();

        public Builder(String key) {
            this.key = key;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder custom(String key, String value) {
            custom.put(key, value);
            return this;
        }

        public Builder anonymous(boolean anonymous) {
            this.anonymous = anonymous;
            return this;
        }

        public LDUser build() {
            return new LDUser(this);
        }
    }
}

// Stand-in for the DJX SDK config and its builder.
package com.bytedance.sdk.djx;

public class DJXSdkConfig {
    boolean debug;
    boolean newUser;

    public static class Builder {
        private final DJXSdkConfig config = new DJXSdkConfig();

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder newUser(boolean newUser) {
            config.newUser = newUser;
            return this;
        }

        public DJXSdkConfig build() {
            return config;
        }
    }
}

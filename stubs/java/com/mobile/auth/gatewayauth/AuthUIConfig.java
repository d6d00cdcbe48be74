package com.mobile.auth.gatewayauth;

/**
 * Small stand-in for the Aliyun number-auth SDK's AuthUIConfig (the one-tap page's look), written
 * from the app's calls.
 */
public class AuthUIConfig {
    /** Whether the page's agreement box starts ticked. */
    public boolean privacyState;

    public static class Builder {
        private final AuthUIConfig config = new AuthUIConfig();

        public Builder setPrivacyState(boolean privacyState) {
            config.privacyState = privacyState;
            return this;
        }

        public AuthUIConfig create() {
            return config;
        }
    }
}

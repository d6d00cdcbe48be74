/*
 * A lazily built singleton that builds a fresh AuthUIConfig on each call; only the privacy box's
 * starting state depends on the argument, and the timeout is fixed.
 */
package quicklogin;

import android.content.Context;

import com.mobile.auth.gatewayauth.AuthUIConfig;

/**
 * The one-tap login page's settings.
 */
public class AuthConfig {
    private static AuthConfig instance;

    public static synchronized AuthConfig getInstance() {
        if (instance == null) {
            instance = new AuthConfig();
        }
        return instance;
    }

    /** agreementRequired: the page's agreement box starts unticked. */
    public AuthUIConfig getUiConfig(Context context, boolean agreementRequired) {
        // setPrivacyState(true) pre-ticks the box, so a true argument here passes false.
        return new AuthUIConfig.Builder().setPrivacyState(!agreementRequired).create();
    }

    /** How long the carrier may take to answer, in ms. */
    public int getTimeout() {
        return 5000;
    }
}

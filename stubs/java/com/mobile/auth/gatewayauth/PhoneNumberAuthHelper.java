package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Small stand-in for the Aliyun number-auth SDK's PhoneNumberAuthHelper (carrier one-tap sign-in),
 * written from the app's calls; the SDK is handed out by Aliyun, not served on Maven Central, and
 * needs a carrier's mobile network. This machine has none, so every token request is answered on
 * the main thread with onTokenFailed (code 600008, mobile network not enabled), as the SDK answers
 * without mobile data.
 */
public class PhoneNumberAuthHelper {
    public static final String FAIL_RESULT = "{\"code\":\"600008\",\"msg\":\"\u79fb\u52a8\u7f51\u7edc\u672a\u5f00\u542f\"}";

    private static PhoneNumberAuthHelper instance;
    public TokenResultListener tokenListener;
    public AuthUIConfig authUIConfig;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.tokenListener = listener;
        return instance;
    }

    /** Would fetch the carrier's pre-login data; there is no carrier here. */
    public void accelerateLoginPage(int timeout) {
    }

    /**
     * Only stored: no login page is ever drawn here, so the config, including its agreement-box
     * state, changes nothing. The SDK applies it to its one-tap page.
     */
    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    /** Asks the carrier for a login token: answered with onTokenFailed. */
    public void getLoginToken(Context context, int timeout) {
        final TokenResultListener listener = tokenListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onTokenFailed(FAIL_RESULT));
        }
    }

    /** Closes the one-tap page; no page is ever shown here. */
    public void quitLoginPage() {
    }
}

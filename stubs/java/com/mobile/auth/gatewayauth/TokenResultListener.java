package com.mobile.auth.gatewayauth;

/**
 * Small stand-in for the Aliyun number-auth SDK's TokenResultListener, written from the app's
 * calls. Both answers are JSON texts with "code" and "msg" (and "token" on success).
 */
public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}

/*
 * Holds one PhoneNumberAuthHelper and the callback of the login in progress. init must run first,
 * because preload, login and quitLoginPage all use the helper it creates. login stores the
 * callback, applies the page config, calls onStart and asks for a token. tokenListener then passes
 * the token or the failure message to that callback, followed by onFinish.
 */
package quicklogin;

import android.content.Context;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's wrapper over the carrier one-tap login SDK: it asks the carrier for a login token and
 * reports it, or the failure, to the screen's LoginCallback.
 */
public class AliyunAuth {
    private static AliyunAuth instance;
    public PhoneNumberAuthHelper helper;
    public LoginCallback callback;

    public static synchronized AliyunAuth getInstance() {
        if (instance == null) {
            instance = new AliyunAuth();
        }
        return instance;
    }

    public void init(Context context) {
        // tokenListener is registered here, so it receives every token answer from the helper.
        helper = PhoneNumberAuthHelper.getInstance(context.getApplicationContext(), tokenListener);
    }

    /** Lets the SDK fetch the carrier's pre-login data ahead of the page. */
    public void preload() {
        // The argument is a timeout in milliseconds.
        helper.accelerateLoginPage(5000);
    }

    public void login(Context context, AuthUIConfig uiConfig, int timeout, LoginCallback callback) {
        // Stored before the token request so the listener finds it when the answer comes.
        this.callback = callback;
        helper.setAuthUIConfig(uiConfig);
        callback.onStart();
        helper.getLoginToken(context, timeout);
    }

    public void quitLoginPage() {
        helper.quitLoginPage();
    }

    /** The SDK answers with a JSON text holding "code", "msg" and, on success, "token". */
    public TokenResultListener tokenListener = new TokenResultListener() {
        @Override
        public void onTokenSuccess(String result) {
            LoginCallback current = callback;
            if (current == null) {
                return;
            }
            // Cleared before the callback runs, so each login gets at most one answer and any
            // later SDK answer without a new login is dropped.
            callback = null;
            current.onSuccess(field(result, "token"));
            current.onFinish();
        }

        @Override
        public void onTokenFailed(String result) {
            LoginCallback current = callback;
            if (current == null) {
                return;
            }
            callback = null;
            current.onError(field(result, "msg"));
            current.onFinish();
        }
    };

    private static String field(String json, String name) {
        // Unparseable JSON gives an empty string, and optString also gives an empty string for a
        // missing key.
        try {
            return new JSONObject(json).optString(name);
        } catch (JSONException e) {
            return "";
        }
    }
}

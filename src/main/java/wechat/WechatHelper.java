/*
 * Keeps one shared helper holding the application context, a login-mode flag, and the last
 * callback passed to login. login only stores that callback; nothing here starts an authorization.
 */
package wechat;

import android.content.Context;

import callback.ResultCallback;

/**
 * The app's WeChat sign-in wrapper. WeChat is a sign-in service this build has no SDK for:
 * Util.isWeChatAppInstalled reports it missing, so the screens stop before login(). login()
 * keeps the callback that an authorization result would answer.
 */
public class WechatHelper {
    private static WechatHelper instance;
    public Context context;
    public boolean loginMode;
    public ResultCallback callback;

    public static synchronized WechatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WechatHelper();
        }
        // Every getInstance call replaces the stored context with the application context of the
        // one passed, so no activity is held here.
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** True when the authorization is for signing in (not for binding an account). */
    public void setLoginMode(boolean loginMode) {
        this.loginMode = loginMode;
    }

    public void login(ResultCallback callback) {
        this.callback = callback;
    }
}

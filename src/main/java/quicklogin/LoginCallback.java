/*
 * AliyunAuth.login calls onStart, then one of onSuccess or onError, followed by onFinish. The
 * default methods let an implementer leave out onStart, onViewClick and onFinish.
 */
package quicklogin;

import android.view.View;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * What the one-tap login page reports: the carrier token, a failure, a cancel, and the actions of
 * its own buttons ("switch", "wechat", "700002" agreement not ticked, "700003" agreement state).
 */
public interface LoginCallback {
    void onAction(String type, Object payload, PhoneNumberAuthHelper helper);

    default void onStart() {
    }

    void onSuccess(String token);

    void onError(String error);

    void onCancel();

    default void onViewClick(View view) {
    }

    default void onFinish() {
    }
}

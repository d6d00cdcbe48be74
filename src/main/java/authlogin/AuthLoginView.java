/*
 * The callbacks the login presenter uses for the SMS countdown and for a finished login.
 */
package authlogin;

import com.app.model.protocol.bean.User;

import mvp.IView;

/**
 * The review-build login screen as its presenter sees it.
 */
public interface AuthLoginView extends IView {
    void resetCountDown();

    void onCodeSent();

    void onLoginSuccess(User user);
}

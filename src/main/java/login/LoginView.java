/*
 * Callbacks from the phone-login presenter: reset the code button, confirm the code was sent, and
 * hand over the signed-in user.
 */
package login;

import com.app.model.protocol.bean.User;

import mvp.IView;

/**
 * The phone-login screen as its presenter sees it.
 */
public interface LoginView extends IView {
    void resetVerifyCodeButton();

    void onSendCodeSuccess();

    void onLoginSuccess(User user);
}

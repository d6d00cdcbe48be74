/*
 * Drives the phone-login screen through BaseLoginPresenter. sendVerifyCode asks for an SMS code,
 * then tells the view either that the code was sent or to reset its button. phoneLogin shows
 * progress and sends phone, sex and code with the shared loginCallback. That callback closes the
 * progress, stores the session user and calls onLoginSuccess here, which passes the user to the
 * view.
 */
package login;

import com.app.model.protocol.bean.User;

import mvp.IView;
import presenter.BaseLoginPresenter;

/**
 * Phone login: the server sends a code by SMS, then phone, code and sex sign the user in and the
 * user becomes the session user.
 */
public class PhoneLoginPresenter extends BaseLoginPresenter {
    public LoginView view;

    public PhoneLoginPresenter(LoginView view) {
        this.view = view;
    }

    @Override
    public IView getIView() {
        return view;
    }

    /** The agreement must be ticked before any login, so the check starts unticked. */
    public boolean needCheckAgreement() {
        return true;
    }

    /** A failed send ends the countdown so the code can be asked for again. */
    public void sendVerifyCode(String phone) {
        requestSmsCode(phone, view::onSendCodeSuccess, view::resetVerifyCodeButton);
    }

    public void phoneLogin(String phone, String code, String sex) {
        view.showProgress();
        // The argument order is phone, sex, then code; loginCallback closes the progress shown
        // above.
        userApi.loginByCode(phone, sex, code, "", "", loginCallback);
    }

    @Override
    protected void onLoginSuccess(User user) {
        view.onLoginSuccess(user);
    }

    /** The home screen's url, opened after a login that needs no profile completion. */
    public String getMainTarget() {
        return HOME_URL;
    }
}

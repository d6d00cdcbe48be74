/*
 * Feeds both login paths into BaseLoginPresenter's shared loginCallback, whose success reaches the
 * view through onLoginSuccess. sendCode hands the view's onCodeSent and resetCountDown to
 * requestSmsCode as its two outcome actions.
 */
package authlogin;

import com.app.model.protocol.bean.User;

import mvp.IView;
import presenter.BaseLoginPresenter;

/**
 * Review-build login: SMS code login or a one-tap carrier token; the user becomes the session
 * user.
 */
public class AuthLoginPresenter extends BaseLoginPresenter {
    public AuthLoginView view;

    public AuthLoginPresenter(AuthLoginView view) {
        this.view = view;
    }

    @Override
    public IView getIView() {
        return view;
    }

    /** True: the one-tap page must have its agreement ticked too before it may go on. */
    public boolean isAgreementRequired() {
        return true;
    }

    public void sendCode(String phone) {
        requestSmsCode(phone, view::onCodeSent, view::resetCountDown);
    }

    public void login(String phone, String code) {
        // Only code login shows progress; loginByToken starts none.
        view.showProgress();
        // The empty strings are sent for the api parameters that this login fills with nothing.
        userApi.loginByCode(phone, "", code, "", "", loginCallback);
    }

    public void loginByToken(String type, String token) {
        userApi.loginWithToken(type, "", token, loginCallback);
    }

    @Override
    protected void onLoginSuccess(User user) {
        view.onLoginSuccess(user);
    }

    /** The home screen's url, opened after a login that needs no profile completion. */
    public String getHomeUrl() {
        return HOME_URL;
    }
}

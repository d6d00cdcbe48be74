/*
 * Exchanges a one-tap carrier token for a user through BaseLoginPresenter. The shared
 * loginCallback stores the session user, then calls onLoginSuccess here, which passes the user to
 * the view. getHomeUrl and isAgreementRequired give the screen fixed answers: where to go next,
 * and how the agreement box starts.
 */
package loginmvp;

import com.app.model.protocol.bean.User;

import mvp.IView;
import presenter.BaseLoginPresenter;

/**
 * Signs in from the login screen: the one-tap carrier token is exchanged for the user on the
 * server, which becomes the session user.
 */
public class LoginPresenter extends BaseLoginPresenter {
    public LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    @Override
    public IView getIView() {
        return view;
    }

    /** The agreement must be ticked before any login, so the check starts unticked. */
    public boolean isAgreementRequired() {
        return true;
    }

    /** type names the token's issuer ("aliyun"); sex ("1" male, "0" female) is for a new account. */
    public void thirdPartyLogin(String type, String token, String sex) {
        // Sex comes before the token in this call.
        userApi.loginWithToken(type, sex, token, loginCallback);
    }

    @Override
    protected void onLoginSuccess(User user) {
        view.onLoginResult(user);
    }

    /** The home screen's url, opened after a login that needs no profile completion. */
    public String getHomeUrl() {
        return HOME_URL;
    }
}

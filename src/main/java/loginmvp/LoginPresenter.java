package loginmvp;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;

import app.Api;
import app.UserApi;
import mvp.IView;
import presenter.BasePresenter;

/**
 * Signs in from the login screen: the one-tap carrier token is exchanged for the user on the
 * server, which becomes the session user.
 */
public class LoginPresenter extends BasePresenter {
    public LoginView view;
    public UserApi userApi;

    public LoginPresenter(LoginView view) {
        this.view = view;
        userApi = Api.getUserApi();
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
        userApi.loginWithToken(type, sex, token, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                view.requestDataFinish();
                if (!checkCallbackData(user, true)) {
                    return;
                }
                if (user.isErrorNone()) {
                    RuntimeData.getInstance().setUser(user);
                    view.onLoginResult(user);
                } else {
                    view.showToast(user.getError_reason());
                }
            }
        });
    }

    /** The home screen's url, opened after a login that needs no profile completion. */
    public String getHomeUrl() {
        return "app://main/home";
    }

    /** The session user. */
    public User getUser() {
        return RuntimeData.getInstance().getUser();
    }
}

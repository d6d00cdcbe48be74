package authlogin;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;

import app.Api;
import app.UserApi;
import mvp.IView;
import presenter.BasePresenter;

/**
 * Review-build login: SMS code login or a one-tap carrier token; the user becomes the session
 * user.
 */
public class AuthLoginPresenter extends BasePresenter {
    public AuthLoginView view;
    public UserApi userApi;

    public AuthLoginPresenter(AuthLoginView view) {
        this.view = view;
        userApi = Api.getUserApi();
    }

    @Override
    public IView getIView() {
        return view;
    }

    /** True: the one-tap page must have its agreement ticked too before it may go on. */
    public boolean isSmsOnly() {
        return true;
    }

    public void sendCode(String phone) {
        userApi.sendVerifyCode(phone, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol protocol) {
                if (checkCallbackData(protocol, true) && protocol.isErrorNone()) {
                    view.onCodeSent();
                    return;
                }
                if (protocol != null) {
                    view.showToast(protocol.getError_reason());
                }
                view.resetCountDown();
            }
        });
    }

    public void login(String phone, String code) {
        view.showProgress();
        userApi.loginByCode(phone, "", code, "", "", loginCallback);
    }

    public void loginByToken(String type, String token) {
        userApi.loginWithToken(type, "", token, loginCallback);
    }

    public RequestDataCallback<User> loginCallback = new RequestDataCallback<User>() {
        @Override
        public void dataCallback(User user) {
            view.requestDataFinish();
            if (!checkCallbackData(user, true)) {
                return;
            }
            if (user.isErrorNone()) {
                RuntimeData.getInstance().setUser(user);
                view.onLoginSuccess(user);
            } else {
                view.showToast(user.getError_reason());
            }
        }
    };

    /** The home screen's url, opened after a login that needs no profile completion. */
    public String getRedirectUrl() {
        return "app://main/home";
    }

    /** The session user. */
    public User getUser() {
        return RuntimeData.getInstance().getUser();
    }
}

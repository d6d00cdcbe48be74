package login;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;

import app.Api;
import app.UserApi;
import mvp.IView;
import presenter.BasePresenter;

/**
 * Phone login: the server sends a code by SMS, then phone, code and sex sign the user in and the
 * user becomes the session user.
 */
public class PhoneLoginPresenter extends BasePresenter {
    public LoginView view;
    public UserApi userApi;

    public PhoneLoginPresenter(LoginView view) {
        this.view = view;
        userApi = Api.getUserApi();
    }

    @Override
    public IView getIView() {
        return view;
    }

    /** The agreement must be ticked before any login, so the check starts unticked. */
    public boolean needCheckAgreement() {
        return true;
    }

    public void sendVerifyCode(String phone) {
        userApi.sendVerifyCode(phone, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol protocol) {
                if (checkCallbackData(protocol, true) && protocol.isErrorNone()) {
                    view.onSendCodeSuccess();
                    return;
                }
                if (protocol != null) {
                    view.showToast(protocol.getError_reason());
                }
                // A failed send ends the countdown so the code can be asked for again.
                view.resetVerifyCodeButton();
            }
        });
    }

    public void phoneLogin(String phone, String code, String sex) {
        view.showProgress();
        userApi.loginByCode(phone, sex, code, "", "", new RequestDataCallback<User>() {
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
                    // A wrong code shows the server's reason.
                    view.showToast(user.getError_reason());
                }
            }
        });
    }

    /** The home screen's url, opened after a login that needs no profile completion. */
    public String getMainTarget() {
        return "app://main/home";
    }

    /** The session user. */
    public User getUser() {
        return RuntimeData.getInstance().getUser();
    }
}

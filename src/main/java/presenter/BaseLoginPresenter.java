/*
 * Holds what PhoneLoginPresenter and LoginPresenter share. requestSmsCode sends the code request
 * and turns the answer into one of two Runnables. loginCallback is the single answer handler that
 * every login call is given. It sets RuntimeData's session user before calling the subclass's
 * onLoginSuccess, so the subclass and getUser already see the new user.
 */
package presenter;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;

import app.Api;
import app.UserApi;

/**
 * The part the login presenters share: asking the server for an SMS code, and taking a login
 * answer, whose user becomes the session user.
 */
public abstract class BaseLoginPresenter extends BasePresenter {
    /** The home screen's url, opened after a login that needs no profile completion. */
    protected static final String HOME_URL = "app://main/home";

    /**
     * Fetched once, when the presenter is built.
     */
    public UserApi userApi = Api.getUserApi();

    /**
     * Asks the server to send a code by SMS to phone. onSent runs once it is sent; otherwise the
     * server's reason (if it answered) is shown and onFailed runs.
     */
    protected void requestSmsCode(String phone, final Runnable onSent, final Runnable onFailed) {
        userApi.sendVerifyCode(phone, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol protocol) {
                // Both Runnables must be non-null; exactly one of them runs for each answer.
                if (checkCallbackData(protocol, true) && protocol.isErrorNone()) {
                    onSent.run();
                    return;
                }
                // A null answer was already toasted by checkCallbackData, so a toast here comes
                // only from a server refusal, before onFailed.
                if (protocol != null) {
                    getIView().showToast(protocol.getError_reason());
                }
                onFailed.run();
            }
        });
    }

    /**
     * Takes the answer of any login call: the user becomes the session user and goes to
     * onLoginSuccess; a refusal (e.g. a wrong code) shows the server's reason.
     */
    protected final RequestDataCallback<User> loginCallback = new RequestDataCallback<User>() {
        @Override
        public void dataCallback(User user) {
            // The progress closes first so it closes on every outcome, including a missing answer.
            getIView().requestDataFinish();
            if (!checkCallbackData(user, true)) {
                return;
            }
            if (user.isErrorNone()) {
                // Set before onLoginSuccess so code reached from there reads the new session user.
                RuntimeData.getInstance().setUser(user);
                onLoginSuccess(user);
            } else {
                getIView().showToast(user.getError_reason());
            }
        }
    };

    /** The signed-in user, already the session user. */
    protected abstract void onLoginSuccess(User user);

    /** The session user. */
    public User getUser() {
        return RuntimeData.getInstance().getUser();
    }
}

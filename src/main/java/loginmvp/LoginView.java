/*
 * One callback: the presenter hands over the user once login succeeds.
 */
package loginmvp;

import com.app.model.protocol.bean.User;

import mvp.IView;

/**
 * The login screen as its presenter sees it.
 */
public interface LoginView extends IView {
    void onLoginResult(User user);
}

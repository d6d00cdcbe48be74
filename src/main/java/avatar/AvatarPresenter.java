/*
 * Keeps the sign-up user that the screen sets and saves it through the user api's "avatar" update.
 * submitUserInfo and uploadAvatar run the same save, the latter behind a progress indicator. On
 * success the saved user replaces both the presenter's copy and the session user. The next page
 * opens only when an avatar url was sent.
 */
package avatar;

import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

import app.Api;
import mvp.IView;
import presenter.BasePresenter;

/**
 * The avatar step of sign-up: a picked image is uploaded with the user, then the home screen
 * follows.
 */
public class AvatarPresenter extends BasePresenter {
    public AvatarView view;
    public User user;

    public AvatarPresenter(AvatarView view) {
        this.view = view;
    }

    @Override
    public IView getIView() {
        return view;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /** The screen that follows this step. */
    public Class<?> getNextTarget() {
        return MainActivity.class;
    }

    /** Saves the user with its remote avatar url, if any. */
    public void submitUserInfo() {
        save();
    }

    /** Uploads the local image at the user's avatar url (the api sends a local file's data). */
    public void uploadAvatar() {
        // Progress starts only here, but requestDataFinish in the callback runs on every answer,
        // also after submitUserInfo, which showed none.
        view.showProgress();
        save();
    }

    private void save() {
        Map<String, String> map = new HashMap<>();
        // avatar_url is put only when the user has one, so a save without an avatar sends an empty
        // map.
        if (!TextUtils.isEmpty(user.getAvatar_url())) {
            map.put("avatar_url", user.getAvatar_url());
        }
        // With no avatar the screen has already moved on; only a saved avatar leads on from here.
        final boolean leadsOn = !TextUtils.isEmpty(user.getAvatar_url());
        Api.getUserApi().updateUserInfo("avatar", map, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User saved) {
                view.requestDataFinish();
                if (!checkCallbackData(saved, leadsOn)) {
                    return;
                }
                if (!saved.isErrorNone()) {
                    // An error answer keeps both the old user and the session user and does not
                    // move on.
                    view.showToast(saved.getError_reason());
                    return;
                }
                user = saved;
                RuntimeData.getInstance().setUser(saved);
                if (leadsOn) {
                    view.goToNextPage();
                }
            }
        });
    }
}

/*
 * Reaches the user API for the session user through a lazily created singleton. updateUser posts
 * four profile fields; when the server accepts them, it stores the returned user in RuntimeData
 * and opens the avatar step. getUserInfo reloads the session user and passes every answer to the
 * caller, good or not.
 */
package controller;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;

import java.util.HashMap;
import java.util.Map;

import app.Api;

/**
 * The session user's profile on the server.
 */
public class UserController {
    private static UserController instance;

    /**
     * synchronized so that two threads asking at the same time cannot create two instances.
     */
    public static synchronized UserController getInstance() {
        if (instance == null) {
            instance = new UserController();
        }
        return instance;
    }

    /**
     * Saves the completed profile (nickname, age, sex, constellation) of the session user; the saved
     * user becomes the session user and sign-up goes on with the avatar step.
     */
    public void updateUser(User user) {
        Map<String, String> fields = new HashMap<>();
        fields.put("nickname", user.getNickname());
        fields.put("age", user.getAge());
        // The sex value is turned into its string form with String.valueOf; the other fields go as
        // the getters return them.
        fields.put("sex", String.valueOf(user.getSex()));
        fields.put("constellation", user.getConstellation());
        Api.getUserApi().updateUserInfo("profile", fields, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User saved) {
                // A null answer is treated as a network failure and shows the fixed message;
                // otherwise the server's reason is shown. In both cases the session user is left
                // as it was.
                if (saved == null || !saved.isErrorNone()) {
                    RuntimeData.getInstance().getNavigator().showToast(saved == null ? "网络连接失败，请稍后重试" : saved.getError_reason());
                    return;
                }
                RuntimeData.getInstance().setUser(saved);
                RuntimeData.getInstance().getNavigator().openAuthUpAvatar(saved);
            }
        });
    }

    /** Reloads the session user from the server; the fresh copy becomes the session user. */
    public void getUserInfo(final RequestDataCallback<User> callback) {
        Api.getUserApi().loadSelfUser(new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (user != null && user.isErrorNone()) {
                    RuntimeData.getInstance().setUser(user);
                }
                // Called even for a null or error answer, so the callback must handle both and
                // must itself be non-null.
                callback.dataCallback(user);
            }
        });
    }
}

package followme;

import com.app.model.protocol.UserListP;

import mvp.IView;

/**
 * The "my fans" list screen (AuthFollowMeWidget).
 */
public interface FollowMeView extends IView {
    /** A page arrived; the users so far are in the presenter. */
    void onUserListLoaded(UserListP userListP);
}

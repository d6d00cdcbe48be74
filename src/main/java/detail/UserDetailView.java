/*
 * Callbacks a presenter uses to update one user's profile screen with the user, its abilities, a
 * changed nickname and the normal bottom bar.
 */
package detail;

import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.User;

import mvp.IView;

/**
 * The profile screen of one user (AuthUserDetailWidget).
 */
public interface UserDetailView extends IView {
    void onUserUpdated(User user);

    void onAbilities(AbilitiesP abilities);

    void onNicknameChanged(String remark);

    void renderUser(User user);

    void showNormalBottom();
}

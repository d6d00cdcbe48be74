/*
 * Keeps one lazily created, process-wide session object. refresh copies RuntimeData's current user
 * into the public user field, which stays null until the first refresh.
 */
package session;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

/**
 * The signed-in session: refreshed after each login from the session user the login presenter
 * set.
 */
public class UserSession {
    private static UserSession instance;
    public User user;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public void refresh() {
        user = RuntimeData.getInstance().getUser();
    }
}

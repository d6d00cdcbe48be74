/*
 * Single-method callback that hands the tapped User to its implementer.
 */
package callback;

import com.app.model.protocol.bean.User;

/**
 * Told when a user of a list page is tapped.
 */
public interface UserClickListener {
    void onUserClick(User user);
}

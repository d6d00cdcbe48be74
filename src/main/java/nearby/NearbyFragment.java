/*
 * Reuses OnlineFragment's list, refresh and tap handling, and changes only the source: load asks
 * for nearby users instead of recommended ones.
 */
package nearby;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.TabMenu;

import app.Api;
import callback.UserClickListener;
import content.ContentView;
import online.OnlineFragment;

/**
 * A yuanfen tab page: the users nearby from the server; a tap on a user is passed to the listener.
 */
public class NearbyFragment extends OnlineFragment {

    public NearbyFragment(UserClickListener listener) {
        super(listener);
    }

    public NearbyFragment(TabMenu tab, ContentView contentView, UserClickListener listener) {
        super(tab, contentView, listener);
    }

    /** Loads the first page again. */
    public void reload(Object unused) {
        refreshData();
    }

    @Override
    public void load(RequestDataCallback<UserListP> callback) {
        Api.getUserApi().loadNearbyUsers(new UserListP(), callback);
    }
}

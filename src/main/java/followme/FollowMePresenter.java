/*
 * Pages through the session user's fans. loadFirstPage asks with no previous page, and
 * loadNextPage passes the last page received to the API. Each successful page is appended to users
 * and becomes the new last page before the view is told. A first-page answer clears the list
 * first, so a reload starts over.
 */
package followme;

import app.Api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import mvp.IView;
import presenter.BasePresenter;

/**
 * Loads the session user's fans page by page; the users of all loaded pages are kept in order.
 */
public class FollowMePresenter extends BasePresenter {
    private final FollowMeView view;
    private UserListP userList;
    private final List<User> users = new ArrayList<>();

    public FollowMePresenter(FollowMeView view) {
        this.view = view;
    }

    @Override
    public IView getIView() {
        return view;
    }

    /** The last page that arrived (null before the first). */
    public UserListP getUserList() {
        return userList;
    }

    public List<User> getUsers() {
        return users;
    }

    public void loadFirstPage() {
        load(null);
    }

    /** Asks for the page after the last one, unless that was the last page. */
    public void loadNextPage() {
        // With no page yet, or with the last page already loaded, no request is made, but the view
        // is still told the request finished.
        if (userList == null || userList.isLastPaged()) {
            view.requestDataFinish();
            return;
        }
        load(userList);
    }

    private void load(final UserListP current) {
        Api.getUserListApi().loadUserFans(current, new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP p) {
                // On a failed check or an error answer, a toast shows the reason only when an
                // answer exists, and the stored pages stay unchanged.
                if (!checkCallbackData(p, true) || !p.isErrorNone()) {
                    if (p != null) {
                        view.showToast(p.getError_reason());
                    }
                    view.requestDataFinish();
                    return;
                }
                // A null current marks a first-page load, so the old users are cleared only after
                // the new first page has arrived.
                if (current == null) {
                    users.clear();
                }
                if (p.getUsers() != null) {
                    users.addAll(p.getUsers());
                }
                // This page becomes the one the next loadNextPage passes on and checks for being
                // the last.
                userList = p;
                view.onUserListLoaded(p);
            }
        });
    }
}

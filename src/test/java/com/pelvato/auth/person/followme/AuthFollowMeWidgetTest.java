/*
 * Robolectric tests for the fans list. open(fans) creates the viewer and the given number of
 * followers on the stub server, makes the viewer the runtime user and opens the screen through the
 * navigator. The tests call the refresh layout's listener directly rather than using gestures.
 * Pages hold ten users, so twelve fans arrive as 10 and then 12.
 */
package com.pelvato.auth.person.followme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.waitFor;

import android.app.Application;
import android.view.View;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activityA.AuthFollowActivity;
import com.pelvato.auth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.Api;
import impl.HttpClient;
import stubserver.StubServer;
import testsupport.AppTestSupport;

/** "My fans" (AuthFollowActivity) pages through the fans; with none it says so. */
@RunWith(RobolectricTestRunner.class)
public class AuthFollowMeWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Seeds a fresh viewer and its followers and returns the opened screen's widget.
     */
    private AuthFollowMeWidget open(int fans) {
        StubServer server = AppTestSupport.server();
        int me = server.addUser(0, "被关注的人");
        for (int i = 0; i < fans; i++) {
            // Each newly added user follows the viewer.
            server.follow(server.addUser(1, "粉丝" + i), me);
        }
        RuntimeData.getInstance().setUser(HttpClient.GSON.fromJson(server.user(me), User.class));
        RuntimeData.getInstance().getNavigator().openAuthFollow();
        AuthFollowActivity activity = Robolectric.buildActivity(AuthFollowActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        return (AuthFollowMeWidget) activity.findViewById(R.id.widget);
    }

    @Test
    public void fansLoadPageByPage() {
        AuthFollowMeWidget widget = open(12);
        // The first page holds ten of the twelve fans.
        waitFor(() -> widget.adapter.getItemCount() == 10);
        assertEquals(View.GONE, widget.emptyView.getVisibility());
        // Load-more appends the second page: 10 + 2 = 12.
        widget.smartRefreshLayout.listener.onLoadMore(widget.smartRefreshLayout);
        waitFor(() -> widget.adapter.getItemCount() == 12);
        // Refresh goes back to page 1 and replaces the list, so the count drops to 10.
        widget.smartRefreshLayout.listener.onRefresh(widget.smartRefreshLayout);
        waitFor(() -> widget.presenter.getUserList().getCurrent_page() == 1);
        assertEquals(10, widget.adapter.getItemCount());
    }

    /** Two of twelve fans leave after the first page: the second page is empty and the last. */
    @Test
    public void emptyLastPageKeepsTheListAndEndsLoading() {
        AuthFollowMeWidget widget = open(12);
        waitFor(() -> widget.adapter.getItemCount() == 10);
        User me = RuntimeData.getInstance().getUser();
        // loadLike acts for the runtime user, so each of the first two fans is made current in
        // turn to unfollow the viewer. The viewer is restored afterwards.
        for (User fan : widget.presenter.getUsers().subList(0, 2)) {
            RuntimeData.getInstance().setUser(fan);
            AppTestSupport.<Like>await(cb -> Api.getUserApi().loadLike(String.valueOf(me.getId()), "unfollow", cb));
        }
        RuntimeData.getInstance().setUser(me);
        // Only ten fans remain, so page 2 comes back empty.
        widget.smartRefreshLayout.listener.onLoadMore(widget.smartRefreshLayout);
        waitFor(() -> widget.presenter.getUserList().getCurrent_page() == 2);
        // An empty later page keeps the ten shown, keeps the empty view hidden and marks that
        // there is no more data.
        assertEquals(View.GONE, widget.emptyView.getVisibility());
        assertEquals(10, widget.adapter.getItemCount());
        assertTrue(widget.smartRefreshLayout.noMoreData);
    }

    @Test
    public void noFansShowsTheEmptyText() {
        AuthFollowMeWidget widget = open(0);
        // With no fans at all, the empty view is shown instead of rows.
        waitFor(() -> widget.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, widget.adapter.getItemCount());
    }
}

/*
 * Robolectric tests for a user's profile screen. setUp creates the viewer and makes it the runtime
 * user. open(userId) goes through the navigator and builds the activity from the recorded intent,
 * returning its userDetailWidget. Loading is asynchronous, so the tests wait on the nickname text
 * or the loaded flag before checking. They cover another user's profile with follow and block from
 * the more menu, the accost bar, the banner preview and the viewer's own profile.
 */
package com.pelvato.auth.userdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.waitFor;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.PicturePreviewActivity;
import com.bravatro.assemble.activityA.AuthEditInfoActivity;
import com.bravatro.assemble.activityA.AuthUserDetailActivity;
import com.pelvato.auth.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import app.Api;

import impl.HttpClient;
import stubserver.StubServer;
import testsupport.AppTestSupport;

/** A user's profile (AuthUserDetailActivity) loads from the server; follow from its menu. */
@RunWith(RobolectricTestRunner.class)
public class AuthUserDetailWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private int me;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        me = server.addUser(1, "阿杰");
        RuntimeData.getInstance().setUser(HttpClient.GSON.fromJson(server.user(me), User.class));
    }

    /**
     * Opens the profile of userId as the current runtime user would see it.
     */
    private AuthUserDetailWidget open(int userId) {
        RuntimeData.getInstance().getNavigator().openAuthUserDetailById(userId);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AuthUserDetailActivity.class, intent).setup().get().userDetailWidget;
    }

    @Test
    public void anotherUsersProfileLoadsAndCanBeFollowed() {
        int her = server.addUser(0, "小美");
        AuthUserDetailWidget widget = open(her);
        TextView nickname = widget.findViewById(R.id.tv_nickname);
        waitFor(() -> "小美".equals(nickname.getText().toString()));
        // Another user's profile has two pager pages.
        assertEquals(2, widget.pagerAdapter.getCount());
        // Before accosting, only the intimate bottom bar is shown.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.ll_bottom_intimate).getVisibility());
        TextView attention = widget.findViewById(R.id.tv_top_attention);
        assertEquals(app.getString(R.string.userdetail_follow), attention.getText().toString());

        widget.findViewById(R.id.iv_more).performClick();
        // The more button opens a dialog; follow is chosen by its visible text.
        testsupport.TestViews.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.follow));
        // The label changes only after the server confirms the follow, so the test waits for it.
        waitFor(() -> app.getString(R.string.userdetail_yi_follow).equals(attention.getText().toString()));
        assertTrue(widget.presenter.getUser().isFollowing());
    }

    @Test
    public void accostOpensTheChatBarThenChatAndBlock() {
        int her = server.addUser(0, "阿紫");
        AuthUserDetailWidget widget = open(her);
        waitFor(() -> widget.loaded);
        // Accosting swaps the intimate bar for the chat bar.
        widget.findViewById(R.id.rl_accost_intimate).performClick();
        waitFor(() -> widget.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, widget.findViewById(R.id.ll_bottom_intimate).getVisibility());
        widget.findViewById(R.id.rl_tochat).performClick();
        // The chat button must start an activity.
        assertTrue(shadowOf(app).getNextStartedActivity() != null);

        widget.findViewById(R.id.iv_more).performClick();
        // Blocking from the same menu must mark the loaded user as blocked.
        testsupport.TestViews.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.pull_black));
        waitFor(() -> widget.presenter.getUser().isBlacking());
    }

    @Test
    public void bannerPictureOpensThePreview() {
        int her = server.addUser(0, "小圆");
        // updateUserInfo acts for the runtime user, so she is made current to set her avatar, and
        // then the viewer is restored before opening.
        RuntimeData.getInstance().setUser(HttpClient.GSON.fromJson(server.user(her), User.class));
        Map<String, String> fields = new HashMap<>();
        fields.put("avatar_url", "https://img.example.com/her.jpg");
        AppTestSupport.<User>await(cb -> Api.getUserApi().updateUserInfo("info", fields, cb));
        RuntimeData.getInstance().setUser(HttpClient.GSON.fromJson(server.user(me), User.class));

        AuthUserDetailWidget widget = open(her);
        waitFor(() -> widget.loaded);
        // With one picture, the indicator reads "1/1".
        assertEquals("1/1", widget.pageIndicator.getText().toString());
        // The pager is laid out so its first page view exists to be clicked.
        widget.bannerPager.measure(1080, 720);
        widget.bannerPager.layout(0, 0, 1080, 720);
        widget.bannerPager.getChildAt(0).performClick();
        // The preview is started for result from the widget's activity with request code 25.
        ShadowActivity.IntentForResult preview = shadowOf(widget.mActivity).getNextStartedActivityForResult();
        assertEquals(25, preview.requestCode);
        assertEquals(PicturePreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
    }

    @Test
    public void ownProfileOffersTheEditor() {
        AuthUserDetailWidget widget = open(me);
        waitFor(() -> widget.loaded);
        // On the viewer's own profile, the chat bar is hidden and the edit button is shown in its
        // place.
        assertEquals(View.GONE, widget.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.tv_editinfo).getVisibility());
        widget.findViewById(R.id.tv_editinfo).performClick();
        assertEquals(AuthEditInfoActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

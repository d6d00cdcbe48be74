/*
 * Opens the home screen through the navigator as a signed-in user and checks its four pager pages.
 * It checks that the first page loads the visitors list from the server, and that the top tip is
 * hidden exactly while CallManager has a call. The openHome helpers are public static so other
 * tests can reach the home the same way. tearDown closes any call, because CallManager is a
 * singleton whose state would otherwise carry into the next test.
 */
package com.bravatro.assemble.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.waitFor;

import android.content.Intent;
import android.widget.TextView;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.User;
import com.pelvato.auth.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chat.list.RecommendFragment;
import call.CallManager;
import impl.HttpClient;
import stubserver.StubServer;
import testsupport.AppTestSupport;
import yuanfen.YuanFenTabFragment;

/** The home (MainActivity, opened by the navigator) hosts the lists and the yuanfen tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Signs in a new man whom these women visited, and opens the home through the navigator. */
    public static MainActivity openHome(String... visitorNames) {
        StubServer server = AppTestSupport.server();
        // addUser returns the new id and user returns that user's JSON. Parsing it with the app's
        // own GSON keeps the field mapping identical to what the app reads from the network.
        User me = HttpClient.GSON.fromJson(server.user(server.addUser(1, "我")), User.class);
        for (String name : visitorNames) {
            // Each name becomes a separate user recorded as visiting me, so the first list should
            // hold one row per visitor.
            server.visit(server.addUser(0, name), me.getId());
        }
        return openHome(me);
    }

    /** Signs the user in and opens the home through the navigator. */
    public static MainActivity openHome(User me) {
        RuntimeData.getInstance().setUser(me);
        RuntimeData.getInstance().getNavigator().openMain("");
        // The intent is taken from what the navigator started rather than built by hand, so the
        // test also covers the navigator's routing to MainActivity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        CallManager.getInstance().closeCall();
    }

    @Test
    public void homeShowsTheListsAndYuanfenTab() {
        MainActivity activity = openHome("小雨");

        // Page order is recommend, near, group, then yuanfen; the middle two are RecommendFragment
        // instances told apart only by their type.
        assertEquals(4, activity.pagerAdapter.getCount());
        assertEquals("推荐", activity.pagerAdapter.getPageTitle(0));
        assertEquals("缘分", activity.pagerAdapter.getPageTitle(3));
        assertEquals("near", ((RecommendFragment) activity.pagerAdapter.getItem(1)).type);
        assertEquals("group", ((RecommendFragment) activity.pagerAdapter.getItem(2)).type);
        assertTrue(activity.pagerAdapter.getItem(3) instanceof YuanFenTabFragment);

        // The first page is shown and loads its list (the visitors) from the server.
        final RecommendFragment recommend = (RecommendFragment) activity.pagerAdapter.getItem(0);
        // Loading is asynchronous, and a view holder exists only after the RecyclerView lays out
        // the new row. Waiting for both conditions avoids reading a null holder.
        waitFor(() -> recommend.adapter.getItemCount() == 1
                && recommend.recyclerView.findViewHolderForAdapterPosition(0) != null);
        TextView name = recommend.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_nickname);
        assertEquals("小雨", name.getText().toString());
    }

    @Test
    public void topTipStaysHiddenOnlyDuringACall() {
        // With no visitors, openHome still signs a user in and opens the home, which is all the
        // tip check needs.
        openHome();
        assertFalse(MainActivity.shouldHideTopTip());
        CallManager.getInstance().startCall(new AgoraDialog());
        assertTrue(MainActivity.shouldHideTopTip());
    }
}

/*
 * Covers how the navigator's openChat picks a target, and how a chat banner shown over
 * MainActivity opens that chat when tapped. setUp signs in a fresh user from the server's JSON,
 * keeps that JSON so a test can flip auth_account and sign in again, and adds a second user as the
 * chat peer. next reads and consumes the Application's next started intent, so each check sees
 * only what the call before it started.
 */
package com.bravatro.bratetra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserForm;
import com.bravatro.assemble.activity.ChatActivity;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.SystemChatActivity;
import com.bravatro.assemble.activityA.AuthChatActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import base.BaseNavigator;
import impl.HttpClient;
import stubserver.StubServer;
import testsupport.AppTestSupport;

/** openChat routing and the chat banner (TopTipView) over MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ChatTipAndRoutingTest {
    private Application app;
    private StubServer server;
    private JsonObject meJson;
    private User her;
    private BaseNavigator navigator;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = AppTestSupport.server();
        meJson = server.user(server.addUser(1, "我"));
        RuntimeData.getInstance().setUser(HttpClient.GSON.fromJson(meJson, User.class));
        her = HttpClient.GSON.fromJson(server.user(server.addUser(0, "阿紫")), User.class);
        navigator = RuntimeData.getInstance().getNavigator();
        // An Activity of an earlier test is not the current one of this test.
        if (RuntimeData.getInstance().getCurrentActivity() != null) {
            RuntimeData.getInstance().onActivityDestroyed(RuntimeData.getInstance().getCurrentActivity());
        }
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openChatRoutesByUser() {
        navigator.openChat(new UserForm(meJson.get("id").getAsInt(), "", ""));
        // A chat with the signed-in user's own id starts nothing.
        assertNull(next());
        navigator.openChat(new UserForm(1, "", ""));
        // Ids 1 and 2 route to the system chat whatever the server holds for them.
        assertEquals(SystemChatActivity.class.getName(), next().getComponent().getClassName());
        navigator.openChat(new UserForm(2, "", ""));
        assertEquals(SystemChatActivity.class.getName(), next().getComponent().getClassName());
        navigator.openChat(new UserForm(her.getId(), "", ""));
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // An ordinary peer opens ChatActivity, with the UserForm passed under the extra "param".
        assertEquals(her.getId(), ((UserForm) chat.getSerializableExtra("param")).getUserid());

        // The same user re-parsed with auth_account set now routes to AuthChatActivity; only the
        // routing flag changes, not the peer.
        meJson.addProperty("auth_account", true);
        RuntimeData.getInstance().setUser(HttpClient.GSON.fromJson(meJson, User.class));
        navigator.openChat(new UserForm(her.getId(), "", ""));
        assertEquals(AuthChatActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void bannerOverMainOpensTheChat() {
        // MainActivity is built with no intent, so that it is the Activity the banner attaches to.
        // The next call then discards anything its setup started, so the later read sees only the
        // chat intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        next();
        JsonObject json = new JsonObject();
        json.addProperty("type", "text");
        json.addProperty("prompts", true);
        json.addProperty("sender_id", her.getId());
        json.add("sender", HttpClient.GSON.toJsonTree(her));
        JsonObject text = new JsonObject();
        text.addProperty("content", "晚上好");
        json.add("text", text);
        // The message is assembled as JSON with the field names ChatMsgDM's Gson mapping reads,
        // with the sender embedded as her serialized User and prompts set to true.
        ChatMsgDM msg = HttpClient.GSON.fromJson(json, ChatMsgDM.class);

        navigator.showChatTip(msg);
        ViewGroup content = main.findViewById(android.R.id.content);
        // The banner is added as the last child of the content view, so it is looked up there.
        TopTipView tip = (TopTipView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(tip.isShowing());
        assertEquals("晚上好", ((android.widget.TextView) tip.findViewById(com.bravatro.assemble.R.id.tv_tip_content)).getText().toString());

        tip.performClick();
        // The tap's work is posted to the main looper; idling runs it before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(her.getId(), ((UserForm) chat.getSerializableExtra("param")).getUserid());
        // Opening the chat also dismisses the banner.
        assertTrue(!tip.isShowing());
    }
}

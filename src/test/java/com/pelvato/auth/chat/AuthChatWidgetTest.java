package com.pelvato.auth.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserForm;
import com.bravatro.assemble.activityA.AuthChatActivity;
import com.google.gson.JsonObject;
import com.pelvato.auth.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import impl.HttpClient;
import stubserver.StubServer;
import testsupport.AppTestSupport;
import util.FastClickUtil;

/** C2: the chat of a review-mode account (AuthChatActivity + AuthChatWidget). */
@RunWith(RobolectricTestRunner.class)
public class AuthChatWidgetTest {
    private StubServer server;
    private User her;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        JsonObject self = server.user(server.addUser(1, "审核"));
        self.addProperty("auth_account", true);
        RuntimeData.getInstance().setUser(HttpClient.GSON.fromJson(self, User.class));
        her = HttpClient.GSON.fromJson(server.user(server.addUser(0, "晴天")), User.class);
        // An Activity of an earlier test is not the current one of this test.
        if (RuntimeData.getInstance().getCurrentActivity() != null) {
            RuntimeData.getInstance().onActivityDestroyed(RuntimeData.getInstance().getCurrentActivity());
        }
    }

    @Test
    public void loadsTheUserAndSendsText() {
        RuntimeData.getInstance().getNavigator().openChat(new UserForm(her.getId(), "", ""));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthChatActivity.class.getName(), intent.getComponent().getClassName());
        AuthChatActivity activity = Robolectric.buildActivity(AuthChatActivity.class, intent).setup().get();
        AuthChatWidget widget = (AuthChatWidget) activity.findViewById(R.id.widget);
        final TextView title = widget.findViewById(R.id.txt_top_center);
        waitFor(() -> "晴天".contentEquals(title.getText()));

        // FastClickUtil drops a tap within 500 ms of the one before (of any test).
        FastClickUtil.isFastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        widget.chatInput.getEtContent().setText("在吗");
        widget.chatInput.findViewById(R.id.tv_send).performClick();
        assertEquals(1, widget.recyclerView.getAdapter().getItemCount());
        waitFor(() -> ChatMsgDM.findByUserId(her.getId()).get(0).getStatus() == 1);
        assertEquals("在吗", ChatMsgDM.findByUserId(her.getId()).get(0).getContent());
        assertEquals(1, server.conversation(RuntimeData.getInstance().getUser().getId(), her.getId()).size());
    }
}

/*
 * Drives the receiving side of chat. The other user acts through raw HTTP posts to the StubServer
 * that carry her id in X-User-Id, and the app only learns of each event when its polling runs; the
 * tests trigger that by advancing the main looper by three seconds. Each test then uses waitFor
 * until the event shows up in the UI or in the local ChatMsgDM and ChatListDM store. The event
 * appears as a message in the open ChatWidget, as a TopTipView banner on the home screen, or as a
 * typing notice in the chat title.
 */
package impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserForm;
import com.bratetra.chat.ChatWidget;
import com.bratetra.chat.R;
import com.bravatro.assemble.activity.ChatActivity;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.MainActivityTest;
import com.bravatro.bratetra.view.TopTipView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import testsupport.TestViews;

/** What the other user sends reaches the signed-in user's screens through ChatReceiver. */
@RunWith(RobolectricTestRunner.class)
public class ChatReceiverTest {
    private StubServer server;
    private User me;
    private User her;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        me = HttpClient.GSON.fromJson(server.user(server.addUser(1, "我")), User.class);
        her = HttpClient.GSON.fromJson(server.user(server.addUser(0, "小雨")), User.class);
        RuntimeData.getInstance().setUser(me);
        // RuntimeData is a singleton that outlives each test's Application, so the activity it
        // still holds as current is destroyed here and every test starts with none.
        if (RuntimeData.getInstance().getCurrentActivity() != null) {
            RuntimeData.getInstance().onActivityDestroyed(RuntimeData.getInstance().getCurrentActivity());
        }
    }

    /** Her own client: one request to the stand-in as her. */
    private void postAsHer(String path, JsonObject body) throws Exception {
        // Each post opens its own connection, and the path is appended directly, so the server URL
        // ends with a slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The header alone tells the server who is sending, so no login is needed for her.
        connection.setRequestProperty("X-User-Id", String.valueOf(her.getId()));
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test here, before the app is polled.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    private void sendText(String text) throws Exception {
        // The message is built from her to me with the app's own bean and Gson, so the server
        // parses it exactly as it parses messages the app sends.
        ChatMsgDM msg = new ChatMsgDM("text", her, me);
        msg.setContent(text);
        JsonObject body = new JsonObject();
        body.add("message", HttpClient.GSON.toJsonTree(msg));
        postAsHer("chats/sendChatMessage", body);
    }

    private ChatWidget openChat() {
        // The navigator only starts an activity, which Robolectric records instead of launching,
        // so the intent is taken from the application and the activity is built and set up from
        // it.
        RuntimeData.getInstance().getNavigator().openChat(new UserForm(her.getId(), "", ""));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        final ChatWidget widget = activity.findViewById(com.bravatro.assemble.R.id.widget);
        final TextView title = widget.findViewById(R.id.txt_top_center);
        // The title shows her nickname only once her profile has loaded from the server, so the
        // chat is treated as ready only after that.
        waitFor(() -> "小雨".contentEquals(title.getText()));
        return widget;
    }

    /** The receiver asks every 3 s: let that time pass. */
    private static void nextPoll() {
        // idleFor advances the looper clock and runs every delayed task that falls due within the
        // 3 s, including the next poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void herMessageShowsInTheOpenChat() throws Exception {
        final ChatWidget widget = openChat();
        sendText("在吗？");
        nextPoll();
        waitFor(() -> TestViews.findText(widget.recyclerView, "在吗？") != null);
        assertEquals(1, ChatMsgDM.findByUserId(her.getId()).size());
        // With her chat open, the received message is stored once and leaves no unread count.
        assertEquals(0, ChatListDM.findByUserId(her.getId()).getUnread_count());

        // Her gift (the second) offers me the third as the CP gift.
        waitFor(() -> widget.findViewById(R.id.rl_cpgift).getVisibility() == View.VISIBLE);
        server.addDiamonds(her.getId(), 200);
        server.addDiamonds(me.getId(), 1000);
        JsonObject gift = new JsonObject();
        gift.addProperty("gift_id", "2");
        gift.addProperty("user_id", me.getId());
        postAsHer("gifts/sendGiftToUser", gift);
        nextPoll();
        // The gift is stored as her second message once the next poll has run.
        waitFor(() -> ChatMsgDM.findByUserId(her.getId()).size() == 2);
        waitFor(() -> TestViews.findText(widget.recyclerView, "跑车") != null);
        widget.findViewById(R.id.rl_cpgift).performClick();
        // The tap sends the CP gift from me, so the server's conversation then holds her text, her
        // gift and my gift, with mine at index 2.
        waitFor(() -> server.conversation(me.getId(), her.getId()).size() == 3);
        JsonObject cpGift = server.conversation(me.getId(), her.getId()).get(2).getAsJsonObject();
        assertEquals("3", cpGift.getAsJsonObject("gift").get("id").getAsString());
    }

    @Test
    public void herMessageOnTheHomeIsABannerThatOpensTheChat() throws Exception {
        // On the home screen no chat is open, so her message must arrive as a banner.
        MainActivity main = MainActivityTest.openHome(me);
        sendText("在吗？");
        nextPoll();
        final ViewGroup content = main.findViewById(android.R.id.content);
        // The banner is added as the last child of the content view.
        waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof TopTipView);
        TopTipView tip = (TopTipView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("在吗？", ((TextView) tip.findViewById(com.bravatro.assemble.R.id.tv_tip_content)).getText().toString());
        // Because no chat is open, the message counts as unread.
        assertEquals(1, ChatListDM.findByUserId(her.getId()).getUnread_count());

        tip.performClick();
        // The click posts its work to the main looper, so the looper is idled before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries a UserForm under "param" that holds her id.
        assertEquals(her.getId(), ((UserForm) chat.getSerializableExtra("param")).getUserid());
        Robolectric.buildActivity(ChatActivity.class, chat).setup();
        // Creating the chat activity clears the unread count that the banner left behind.
        assertEquals(0, ChatListDM.findByUserId(her.getId()).getUnread_count());
    }

    @Test
    public void herTypingChangesTheTitleForItsDuration() throws Exception {
        ChatWidget widget = openChat();
        final TextView title = widget.findViewById(R.id.txt_top_center);
        // The chat loads her profile twice (on create and on resume); the later answer may set her
        // name again at any time, so every title shown is kept.
        final List<String> shown = new ArrayList<>();
        title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        JsonObject typing = new JsonObject();
        // The typing event is addressed to me, with type "text" and status 1.
        typing.addProperty("user_id", me.getId());
        typing.addProperty("type", "text");
        typing.addProperty("status", 1);
        postAsHer("chats/typing", typing);
        nextPoll();
        // This only checks that the notice was shown at some point, because a later profile answer
        // may already have replaced it.
        waitFor(() -> shown.contains("对方正在输入..."));
        // Five more seconds pass, after which the notice is gone and the title shows her name
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("小雨", title.getText().toString());
    }
}

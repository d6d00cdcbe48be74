/*
 * Exercises the chat, gift and chat-up calls of Api against a fresh StubServer, taking each
 * asynchronous answer through AppTestSupport.await. setUp registers two users on the server, turns
 * their JSON into the app's User beans with HttpClient.GSON, and makes the first one the current
 * user in RuntimeData. The assertions check both the bean each call returns and the server's own
 * record of the conversation between the two ids.
 */
package impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.await;

import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GiftChatup;
import com.app.model.protocol.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.Api;
import stubserver.StubServer;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ChatApiImplTest {
    private StubServer server;
    private User me;
    private User him;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // addUser returns the new id, and user(id) returns that user's JSON, parsed here into the
        // same bean type the app uses.
        me = HttpClient.GSON.fromJson(server.user(server.addUser(1, "我")), User.class);
        him = HttpClient.GSON.fromJson(server.user(server.addUser(1, "他")), User.class);
        // Set before any call, because the sender assertion below expects requests to go out as
        // this user.
        RuntimeData.getInstance().setUser(me);
    }

    @Test
    public void sentMessageIsStoredInTheConversation() {
        ChatMsgDM message = new ChatMsgDM("text", me, him);
        message.setContent("你好");
        Chat chat = await(cb -> Api.getChatApi().sendChatMessage(message, cb));
        assertTrue(chat.isErrorNone());
        assertEquals(me.getId(), chat.getSender().getId());
        // Exactly one stored entry for the pair shows that the send reached the server once.
        assertEquals(1, server.conversation(me.getId(), him.getId()).size());

        // loadChat takes the other user's id as a string, and the chat it returns has him, not me,
        // as its sender.
        Chat loaded = await(cb -> Api.getChatApi().loadChat(String.valueOf(him.getId()), cb));
        assertEquals(him.getId(), loaded.getSender().getId());
    }

    @Test
    public void giftFromTheListIsSentAsAMessage() {
        GiftListP gifts = await(cb -> Api.getGiftApi().loadGiftList("chat", String.valueOf(him.getId()), "", cb));
        Gift first = gifts.getGifts().get(0);
        // The sender is funded after the list is read and before sending, and the test relies on
        // 10 diamonds covering the first gift.
        server.addDiamonds(me.getId(), 10);
        Gift sent = await(cb -> Api.getGiftApi().sendGiftToUser(first.getId(), String.valueOf(him.getId()), "chat", 1, "", cb));
        assertEquals(first.getName(), sent.getName());
        // The gift is the first and only entry in the conversation, and its type field is "gift".
        assertEquals("gift", server.conversation(me.getId(), him.getId()).get(0).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void chatUpGreetsOnceThenIsRefused() {
        GiftChatup first = await(cb -> Api.getUserApi().loadGiftChatup("recommend", him.getId(), cb));
        assertTrue(first.isErrorNone());
        // The history image URL is built on the server's own base URL.
        assertTrue(first.getGift_history().getImage_url().startsWith(server.url()));
        GiftChatup again = await(cb -> Api.getUserApi().loadGiftChatup("recommend", him.getId(), cb));
        // A second greeting to the same user is refused, and the server's reason text reaches
        // error_reason unchanged.
        assertEquals("已经和TA打过招呼了", again.getError_reason());
    }
}

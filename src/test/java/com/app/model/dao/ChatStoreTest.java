/*
 * Runs the local chat store under Robolectric. Messages are saved and read back per peer, in
 * creation-time order. Chat-list entries are written with update, which also keeps the static
 * unread total in step. RuntimeData is initialised and given the signed-in user first; messages
 * between that user and a peer are found by the peer's id in either direction.
 */
package com.app.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.User;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The local message store: messages per chat and the chat list with remark and unread total. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatStoreTest {

    /**
     * Builds a text message through Gson, so the test sets the id, sender, receiver and created_at
     * directly.
     */
    private static ChatMsgDM msg(String id, int from, int to, long at) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"type\":\"text\",\"sender_id\":" + from
                + ",\"receiver_id\":" + to + ",\"created_at\":" + at + "}", ChatMsgDM.class);
    }

    @Test
    public void keepsMessagesPerChatAndTheChatList() {
        // Initialised before any store call; the user with id 7 set below is the local side of
        // every message here.
        RuntimeData.getInstance().init(RuntimeEnvironment.getApplication(), new AppConfig());
        User self = new Gson().fromJson("{\"id\":7}", User.class);
        RuntimeData.getInstance().setUser(self);

        msg("b", 7, 20, 2000).save();
        msg("a", 20, 7, 1000).save();
        msg("c", 30, 7, 1500).save();
        msg("a", 20, 7, 1000).save(); // same id: replaced, not doubled

        // Oldest first: "a" at 1000 comes before "b" at 2000 although it was saved later, and the
        // re-saved "a" counts once.
        List<ChatMsgDM> chat = ChatMsgDM.findByUserId(20);
        assertEquals(2, chat.size());
        assertEquals("a", chat.get(0).getId());
        assertEquals("b", chat.get(1).getId());
        assertEquals(1, ChatMsgDM.findByUserId(30).size());

        // Saving messages alone creates no chat-list entry.
        assertNull(ChatListDM.findByUserId(20));
        ChatListDM entry = new ChatListDM(20, "Amy", "http://x/a.png");
        entry.setUnread_count(3);
        entry.update();
        ChatListDM other = new ChatListDM(30, "Bob", null);
        other.setUnread_count(2);
        other.update();
        // The total sums every entry's unread count: 3 + 2 = 5.
        assertEquals(5, ChatListDM.totalUnReadCount);

        ChatListDM found = ChatListDM.findByUserId(20);
        found.setRemark("friend");
        found.setUnread_count(0);
        // Updating an existing entry replaces its count instead of adding to it, so the total
        // becomes 0 + 2 = 2.
        found.update();
        assertEquals(2, ChatListDM.totalUnReadCount);
        List<ChatListDM> all = ChatListDM.findAll();
        assertEquals(2, all.size());
        // findAll returns both entries, with the one for user 20 first; its name is kept after the
        // remark change.
        assertEquals(20, all.get(0).getUserId());
        assertEquals("Amy", all.get(0).getName());
    }
}

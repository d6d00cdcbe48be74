/*
 * Singleton GroupChatApi that forwards each call's arguments as key/value pairs to
 * HttpClient.post, with the response class the callback expects. Paged lists hand back the
 * previously loaded list, so HttpClient.nextPage derives the "page" value from it. Key spelling
 * varies: red-packet sending, grabbing and message editing use camelCase keys, while the other
 * calls use snake_case, and each is sent exactly as written.
 */
package impl;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GroupChatListP;
import com.app.model.protocol.GroupChatMessageListP;
import com.app.model.protocol.TotalListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.RedBaoInfo;
import com.app.model.protocol.bean.UserInfo;

import app.GroupChatApi;

/**
 * GroupChatApi over HttpClient: each call POSTs to "group_chats/<method name>"; loadGroupChatList
 * sends "page" as the user lists do.
 */
public class GroupChatApiImpl implements GroupChatApi {
    private static GroupChatApiImpl instance;

    /**
     * Lazily created; synchronized so concurrent first calls share one instance.
     */
    public static synchronized GroupChatApiImpl getInstance() {
        if (instance == null) {
            instance = new GroupChatApiImpl();
        }
        return instance;
    }

    @Override
    public void loadGroupChatList(GroupChatListP groupChatListP, RequestDataCallback<GroupChatListP> callback) {
        // The page value comes from the list passed in, not from a page number argument.
        HttpClient.post("group_chats/loadGroupChatList", GroupChatListP.class, callback,
                "page", HttpClient.nextPage(groupChatListP));
    }

    @Override
    public void loadGroupMessages(String groupId, String lastId, RequestDataCallback<GroupChatMessageListP> callback) {
        HttpClient.post("group_chats/loadGroupMessages", GroupChatMessageListP.class, callback,
                "group_id", groupId, "last_id", lastId);
    }

    @Override
    public void muteGroup(String groupId, String minutes, RequestDataCallback<BaseProtocol> callback) {
        // minutes travels as a string, as do the amount and count of a red packet.
        HttpClient.post("group_chats/muteGroup", BaseProtocol.class, callback, "group_id", groupId,
                "minutes", minutes);
    }

    @Override
    public void dismissGroup(String groupId, RequestDataCallback<BaseProtocol> callback) {
        HttpClient.post("group_chats/dismissGroup", BaseProtocol.class, callback, "group_id", groupId);
    }

    @Override
    public void loadGroupTotal(int type, String groupId, RequestDataCallback<TotalListP> callback) {
        HttpClient.post("group_chats/loadGroupTotal", TotalListP.class, callback, "type", type,
                "group_id", groupId);
    }

    @Override
    public void sendGroupRedPacket(String groupId, String amount, String count, String content, String extra, RequestDataCallback<RedBaoInfo> callback) {
        HttpClient.post("group_chats/sendGroupRedPacket", RedBaoInfo.class, callback,
                "groupId", groupId, "amount", amount, "count", count, "content", content, "extra", extra);
    }

    @Override
    public void inviteGroupMembers(String groupId, String keyword, UserListP userListP, RequestDataCallback<UserListP> callback) {
        // Combines a keyword with paging: the next page is taken from the user list passed in.
        HttpClient.post("group_chats/inviteGroupMembers", UserListP.class, callback,
                "group_id", groupId, "keyword", keyword, "page", HttpClient.nextPage(userListP));
    }

    @Override
    public void sendGroupMessage(Chat chat, RequestDataCallback<Chat> callback) {
        // The whole Chat object goes under one "chat" key.
        HttpClient.post("group_chats/sendGroupMessage", Chat.class, callback, "chat", chat);
    }

    @Override
    public void kickMember(String groupId, String userId, RequestDataCallback<BaseProtocol> callback) {
        HttpClient.post("group_chats/kickMember", BaseProtocol.class, callback, "group_id", groupId,
                "user_id", userId);
    }

    @Override
    public void loadRedPacket(String str, RequestDataCallback<RedBaoInfo> callback) {
        // loadRedPacket and openRedPacket send the same single "str" key to different routes.
        HttpClient.post("group_chats/loadRedPacket", RedBaoInfo.class, callback, "str", str);
    }

    @Override
    public void loadGroupInfo(String groupId, RequestDataCallback<GroupChat> callback) {
        HttpClient.post("group_chats/loadGroupInfo", GroupChat.class, callback, "group_id", groupId);
    }

    @Override
    public void loadGroupMember(String groupId, String userId, RequestDataCallback<UserInfo> callback) {
        // Both the group and the user id are needed; the reply is one member's UserInfo.
        HttpClient.post("group_chats/loadGroupMember", UserInfo.class, callback, "group_id", groupId,
                "user_id", userId);
    }

    @Override
    public void editGroupMessage(String groupId, String messageId, RequestDataCallback<Chat> callback) {
        HttpClient.post("group_chats/editGroupMessage", Chat.class, callback, "groupId", groupId,
                "messageId", messageId);
    }

    @Override
    public void openRedPacket(String str, RequestDataCallback<RedBaoInfo> callback) {
        HttpClient.post("group_chats/openRedPacket", RedBaoInfo.class, callback, "str", str);
    }

    @Override
    public void grabRedPacket(String redPacketId, String groupId, RequestDataCallback<RedBaoInfo> callback) {
        // Uses the camelCase keys redPacketId and groupId, unlike loadRedPacket's str.
        HttpClient.post("group_chats/grabRedPacket", RedBaoInfo.class, callback,
                "redPacketId", redPacketId, "groupId", groupId);
    }
}

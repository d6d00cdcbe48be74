/*
 * Declares group chat operations: listing groups, loading, sending and editing messages, managing
 * members and mute state, and handling red packets. All methods return void and deliver a typed
 * result through RequestDataCallback. Several take a protocol object of the same type they return,
 * such as GroupChatListP and UserListP.
 */
package app;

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

public interface GroupChatApi {
    void loadGroupChatList(GroupChatListP groupChatListP, RequestDataCallback<GroupChatListP> requestDataCallback);

    void loadGroupMessages(String groupId, String lastId, RequestDataCallback<GroupChatMessageListP> requestDataCallback);

    /**
     * minutes is a String, so no numeric check applies at the compiler level.
     */
    void muteGroup(String groupId, String minutes, RequestDataCallback<BaseProtocol> requestDataCallback);

    void dismissGroup(String groupId, RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadGroupTotal(int type,String groupId, RequestDataCallback<TotalListP> requestDataCallback);

    /**
     * amount and count are Strings, so nothing in this signature checks that they are numeric. The
     * result is a RedBaoInfo.
     */
    void sendGroupRedPacket(String groupId, String amount, String count, String content, String extra, RequestDataCallback<RedBaoInfo> requestDataCallback);

    /**
     * Combines a keyword with a UserListP and answers with a UserListP, the same list type that
     * UserApi and UserListApi use for user lists.
     */
    void inviteGroupMembers(String groupId, String keyword, UserListP userListP, RequestDataCallback<UserListP> requestDataCallback);

    void sendGroupMessage(Chat chat, RequestDataCallback<Chat> requestDataCallback);

    void kickMember(String groupId, String userId, RequestDataCallback<BaseProtocol> requestDataCallback);

    /**
     * loadRedPacket and openRedPacket take a single String, and grabRedPacket takes a redPacketId
     * plus a groupId. All three answer with RedBaoInfo, while PaymentApi's red packet methods
     * answer with RedPacket instead.
     */
    void loadRedPacket(String str, RequestDataCallback<RedBaoInfo> requestDataCallback);

    void loadGroupInfo(String groupId, RequestDataCallback<GroupChat> requestDataCallback);

    void loadGroupMember(String groupId, String userId, RequestDataCallback<UserInfo> requestDataCallback);

    void editGroupMessage(String groupId, String messageId, RequestDataCallback<Chat> requestDataCallback);

    void openRedPacket(String str, RequestDataCallback<RedBaoInfo> requestDataCallback);

    void grabRedPacket(String redPacketId, String groupId, RequestDataCallback<RedBaoInfo> requestDataCallback);
}

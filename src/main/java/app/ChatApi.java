/*
 * Declares chat operations: loading a conversation or its status for a user, sending, uploading
 * and deleting messages, clearing history, and fetching menus and abilities. Every method returns
 * void and reports through a RequestDataCallback typed to its response, so callers continue inside
 * the callback rather than after the call.
 */
package app;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ChatP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MenuListP;
import com.app.model.protocol.PendingChatP;
import com.app.model.protocol.bean.Chat;

import java.util.List;

public interface ChatApi {
    void loadChat(String userId, final RequestDataCallback<Chat> callback);

    /** What waits for the session user: new messages, typing notices and call requests. */
    void loadPendingChats(final RequestDataCallback<PendingChatP> callback);

    /**
     * Takes a batch of ChatMsgDM, the type that sendChatMessage sends one at a time. It answers
     * with a ChatP rather than the Chat bean that sendChatMessage returns.
     */
    void uploadChatMessages(List<ChatMsgDM> messages, final RequestDataCallback<ChatP> callback);

    /**
     * Unlike sendChatMessage, the reply is described by a type code, raw content and an index
     * String rather than a ChatMsgDM, and the result is a GeneralResultP.
     */
    void sendChatReply(int type,String content, String index, final RequestDataCallback<GeneralResultP> callback);

    void loadChatMenu(final RequestDataCallback<MenuListP> callback);

    void loadAbilities(String pageName, int type, final RequestDataCallback<AbilitiesP> callback);

    void loadChatStatus(String userId, final RequestDataCallback<BaseProtocol> callback);

    void deleteChatMessage(String messageId, final RequestDataCallback<GeneralResultP> callback);

    void sendChatMessage(ChatMsgDM message, RequestDataCallback<Chat> callback);

    void clearChatHistory(String userId, final RequestDataCallback<GeneralResultP> callback);
}

/*
 * Each method forwards its arguments as alternating key/value pairs, together with the response
 * class the callback expects; only message sending reshapes its payload first.
 */
package impl;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ChatP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MenuListP;
import com.app.model.protocol.PendingChatP;
import com.app.model.protocol.bean.Chat;
import com.google.gson.JsonObject;

import java.util.List;

import app.ChatApi;

/**
 * ChatApi over HttpClient: each call POSTs to "chats/<method name>".
 */
public class ChatApiImpl implements ChatApi {
    private static ChatApiImpl instance;

    /**
     * Lazily created; synchronized so concurrent first calls share one instance.
     */
    public static synchronized ChatApiImpl getInstance() {
        if (instance == null) {
            instance = new ChatApiImpl();
        }
        return instance;
    }

    @Override
    public void loadChat(String userId, RequestDataCallback<Chat> callback) {
        HttpClient.post("chats/loadChat", Chat.class, callback, "user_id", userId);
    }

    @Override
    public void loadPendingChats(RequestDataCallback<PendingChatP> callback) {
        HttpClient.post("chats/loadPendingChats", PendingChatP.class, callback);
    }

    @Override
    public void uploadChatMessages(List<ChatMsgDM> messages, RequestDataCallback<ChatP> callback) {
        // The whole list goes under one "messages" key, and its encoding is left to HttpClient.
        HttpClient.post("chats/uploadChatMessages", ChatP.class, callback, "messages", messages);
    }

    @Override
    /** Saves the reply at index; content naming a local file (a recording, a picture) is uploaded. */
    public void sendChatReply(int type, String content, String index, RequestDataCallback<GeneralResultP> callback) {
        // Only content goes through fileOrValue; type and index are sent as given.
        HttpClient.post("chats/sendChatReply", GeneralResultP.class, callback, "type", type,
                "content", HttpClient.fileOrValue(content), "index", index);
    }

    @Override
    public void loadChatMenu(RequestDataCallback<MenuListP> callback) {
        HttpClient.post("chats/loadChatMenu", MenuListP.class, callback);
    }

    @Override
    public void loadAbilities(String pageName, int type, RequestDataCallback<AbilitiesP> callback) {
        HttpClient.post("chats/loadAbilities", AbilitiesP.class, callback, "page_name", pageName,
                "type", type);
    }

    @Override
    public void loadChatStatus(String userId, RequestDataCallback<BaseProtocol> callback) {
        HttpClient.post("chats/loadChatStatus", BaseProtocol.class, callback, "user_id", userId);
    }

    @Override
    public void deleteChatMessage(String messageId, RequestDataCallback<GeneralResultP> callback) {
        HttpClient.post("chats/deleteChatMessage", GeneralResultP.class, callback, "message_id", messageId);
    }

    /** A picture or a recording that is a local file is uploaded, as in sendChatReply. */
    @Override
    public void sendChatMessage(ChatMsgDM message, RequestDataCallback<Chat> callback) {
        // Serialises the message with the shared Gson into a tree, so single fields can be swapped
        // before sending.
        JsonObject json = HttpClient.GSON.toJsonTree(message).getAsJsonObject();
        if (message.getImage() != null) {
            // Replaces only big_url inside the "image" object; the other image fields keep their
            // serialised values.
            json.getAsJsonObject("image").add("big_url", HttpClient.toJson(HttpClient.fileOrValue(message.getImage().getBig_url())));
        }
        if (message.getAudio_url() != null) {
            // A null audio_url is left as serialised and is not passed to fileOrValue.
            json.add("audio_url", HttpClient.toJson(HttpClient.fileOrValue(message.getAudio_url())));
        }
        // The edited tree, not the original message object, is what goes under "message".
        HttpClient.post("chats/sendChatMessage", Chat.class, callback, "message", json);
    }

    @Override
    public void clearChatHistory(String userId, RequestDataCallback<GeneralResultP> callback) {
        HttpClient.post("chats/clearChatHistory", GeneralResultP.class, callback, "user_id", userId);
    }
}

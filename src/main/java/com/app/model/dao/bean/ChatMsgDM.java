/*
 * Stores chat messages as Gson JSON in chat_msg, keyed by a random UUID and filed under the other
 * party of the chat, and reads a chat back in time order. A message built with the three-argument
 * constructor gets both user ids and a creation time at once. Type-specific setters fill in text,
 * image or audio, and save assigns the id on the first write. save and isSelfSend read the session
 * user from BaseRuntimeData to decide which side is the other party.
 */
package com.app.model.dao.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.model.BaseRuntimeData;
import com.app.model.dao.ChatDbHelper;
import com.app.model.protocol.bean.Content;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.Image;
import com.app.model.protocol.bean.User;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One chat message, kept in the local store (ChatDbHelper). type is "text", "image", "audio",
 * "location", "dialog/video", "dialog/audio" or "cupid"; created_at is epoch ms; prompts: the
 * server asks for the top banner.
 */
public class ChatMsgDM implements Serializable {
    private static final Gson GSON = new Gson();

    protected String id;
    protected String type;
    protected int sender_id;
    protected int receiver_id;
    protected User sender;
    protected User receiver;
    protected int status;
    protected long created_at;
    protected boolean prompts;
    protected Content text;
    protected Image image;
    protected Gift gift;
    protected List<Gift> receiver_recommend_gifts;
    protected String audio_url;
    protected int audio_duration;

    public ChatMsgDM() {
    }

    /** A new message of this type from sender to receiver, created now. */
    public ChatMsgDM(String type, User sender, User receiver) {
        this.type = type;
        this.sender = sender;
        this.receiver = receiver;
        // sender and receiver must be non-null, since their ids are copied here; the User objects
        // are also kept and serialized with the message.
        this.sender_id = sender.getId();
        this.receiver_id = receiver.getId();
        this.created_at = System.currentTimeMillis();
    }

    public String getId() {
        return id;
    }

    public int getSender_id() {
        return sender_id;
    }

    public User getSender() {
        return sender;
    }

    public User getReceiver() {
        return receiver;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setContent(String content) {
        this.text = new Content(content);
    }

    /** An image message: the picture's path or url and its size ("WxH"). */
    public void setImage(String url, String size) {
        this.image = new Image(url, size);
    }

    /** A voice message: its path or url and its length in ms. */
    public void setAudio(String url, int duration) {
        this.audio_url = url;
        this.audio_duration = duration;
    }

    /** The text of a text message (the WeChat, address or game of those types); a gift's name. */
    public String getContent() {
        if (text == null) {
            // Without text, the gift's name is returned; the result is null when there is neither
            // text nor gift.
            return gift == null ? null : gift.getName();
        }
        return text.getContent();
    }

    public String getAudio_url() {
        return audio_url;
    }

    public long getCreated_at() {
        return created_at;
    }

    public boolean isPrompts() {
        return prompts;
    }

    public Content getText() {
        return text;
    }

    public Image getImage() {
        return image;
    }

    /** The length of a voice message in ms. */
    public int getAudio_duration() {
        return audio_duration;
    }

    /** The gifts offered to the receiver of a gift message; empty for other messages. */
    public List<Gift> getReceiver_recommend_gifts() {
        // A fresh empty list is returned when none was received, so adding to it does not change
        // the message.
        return receiver_recommend_gifts == null ? new ArrayList<Gift>() : receiver_recommend_gifts;
    }

    public boolean isAudio() {
        return "audio".equals(type);
    }

    public boolean isImage() {
        return "image".equals(type);
    }

    public boolean isDialogVideo() {
        return "dialog/video".equals(type);
    }

    public boolean isDialogAudio() {
        return "dialog/audio".equals(type);
    }

    public boolean isLocation() {
        return "location".equals(type);
    }

    public boolean isCupid() {
        return "cupid".equals(type);
    }

    /** True when the session user sent this message. */
    public boolean isSelfSend() {
        // Compares ids only; the message's sender object is not consulted.
        return sender_id == BaseRuntimeData.getInstance().getUser().getId();
    }

    /** The other party of the chat this message belongs to. */
    private int chatUserId() {
        // Both directions of one chat file under the same user: with session user 7, a message
        // from 7 to 12 and one from 12 to 7 both give 12.
        return isSelfSend() ? receiver_id : sender_id;
    }

    /** Stores the message, or updates the stored one of the same id. A new message gets an id. */
    public void save() {
        if (id == null) {
            // The id is set before serializing, so the stored JSON carries the same id as the row
            // key.
            id = UUID.randomUUID().toString();
        }
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("user_id", chatUserId());
        values.put("created_at", created_at);
        values.put("json", GSON.toJson(this));
        SQLiteDatabase db = ChatDbHelper.getInstance().getWritableDatabase();
        // Update first and insert only when no row had this id; this keeps the existing row and
        // its rowid, so saving again does not move the message in the rowid tie-break of
        // findByUserId.
        if (db.update("chat_msg", values, "id = ?", new String[]{id}) == 0) {
            db.insert("chat_msg", null, values);
        }
    }

    /** The stored messages of the chat with this user, oldest first. */
    public static List<ChatMsgDM> findByUserId(int userId) {
        List<ChatMsgDM> list = new ArrayList<>();
        Cursor cursor = ChatDbHelper.getInstance().getReadableDatabase().rawQuery(
                "SELECT json FROM chat_msg WHERE user_id = ? ORDER BY created_at, rowid", new String[]{String.valueOf(userId)});
        try {
            while (cursor.moveToNext()) {
                list.add(GSON.fromJson(cursor.getString(0), ChatMsgDM.class));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}

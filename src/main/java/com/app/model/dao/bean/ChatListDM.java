/*
 * Stores chat-list entries as Gson JSON in chat_list and reads them back. The user_id, unread
 * count and update time sit beside the JSON so SQLite can query, sum and sort on them. Every write
 * and every full read also recomputes the static totalUnReadCount from the table, so it reflects
 * stored rows rather than unsaved objects.
 */
package com.app.model.dao.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.app.model.dao.ChatDbHelper;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the local chat list (ChatDbHelper): the other user, the remark given to them and
 * the count of unread messages. totalUnReadCount is the sum over the list, updated on each save
 * and load.
 */
public class ChatListDM implements Serializable {
    private static final Gson GSON = new Gson();

    /**
     * Static, so Gson leaves it out of the stored JSON; it holds the sum of unread_count over all
     * stored rows after the last update or findAll.
     */
    public static int totalUnReadCount;

    protected int userId;
    protected String name;
    protected String avatar_url;
    protected String remark;
    protected int unread_count;

    public ChatListDM() {
    }

    public ChatListDM(int userId, String name, String avatar_url) {
        this.userId = userId;
        this.name = name;
        this.avatar_url = avatar_url;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    /** Stores this entry (replacing the one of the same user) and moves it to the top. */
    public void update() {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("unread_count", unread_count);
        // updated_at is the ordering key of findAll; writing the current time puts this entry
        // first.
        values.put("updated_at", System.currentTimeMillis());
        values.put("json", GSON.toJson(this));
        // replace deletes the row with the same user_id and inserts a new one, so the entry also
        // gets a new rowid.
        ChatDbHelper.getInstance().getWritableDatabase().replace("chat_list", null, values);
        countUnread();
    }

    /** The entry of the chat with this user, or null. */
    public static ChatListDM findByUserId(int userId) {
        List<ChatListDM> list = query("SELECT json FROM chat_list WHERE user_id = ?", String.valueOf(userId));
        // user_id is unique, so at most one row matches.
        return list.isEmpty() ? null : list.get(0);
    }

    /** The whole chat list, the latest updated first. */
    public static List<ChatListDM> findAll() {
        countUnread();
        // rowid breaks ties between entries written in the same millisecond, putting the later
        // write first.
        return query("SELECT json FROM chat_list ORDER BY updated_at DESC, rowid DESC");
    }

    private static List<ChatListDM> query(String sql, String... args) {
        List<ChatListDM> list = new ArrayList<>();
        Cursor cursor = ChatDbHelper.getInstance().getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                // The bean is rebuilt from the JSON alone; the user_id and unread_count columns
                // serve only for lookup and summing.
                list.add(GSON.fromJson(cursor.getString(0), ChatListDM.class));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static void countUnread() {
        Cursor cursor = ChatDbHelper.getInstance().getReadableDatabase().rawQuery(
                "SELECT SUM(unread_count) FROM chat_list", null);
        try {
            // SUM always yields one row, so the 0 branch covers only a cursor with no row.
            totalUnReadCount = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}

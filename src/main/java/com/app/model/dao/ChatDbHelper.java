/*
 * Opens the SQLite file chat.db at schema version 1 and creates the message and chat-list tables
 * that the two DAO beans read and write. One helper is shared, and it is tied to the context that
 * RuntimeData holds.
 */
package com.app.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.model.RuntimeData;

/**
 * The app's local message store: chat messages and the chat list. Each row keeps the whole bean
 * as JSON, next to the columns it is looked up and sorted by.
 */
public class ChatDbHelper extends SQLiteOpenHelper {
    private static ChatDbHelper instance;

    private final Context context;

    /** The store of the running app (a new one when the app's context changed, as in tests). */
    public static synchronized ChatDbHelper getInstance() {
        Context context = RuntimeData.getInstance().getContext();
        // Contexts are compared by identity; when RuntimeData holds another one, the old helper is
        // closed before a new one opens the file.
        if (instance == null || instance.context != context) {
            if (instance != null) {
                instance.close();
            }
            instance = new ChatDbHelper(context);
        }
        return instance;
    }

    private ChatDbHelper(Context context) {
        super(context, "chat.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // chat_msg.user_id is the other party of the chat; the index on (user_id, created_at)
        // serves the per-chat query sorted by time.
        db.execSQL("CREATE TABLE chat_msg (id TEXT PRIMARY KEY, user_id INTEGER, created_at INTEGER, json TEXT)");
        db.execSQL("CREATE INDEX chat_msg_user ON chat_msg (user_id, created_at)");
        // user_id is UNIQUE, so replacing an entry removes the old row of that user instead of
        // adding a second one.
        db.execSQL("CREATE TABLE chat_list (user_id INTEGER UNIQUE, unread_count INTEGER, updated_at INTEGER, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

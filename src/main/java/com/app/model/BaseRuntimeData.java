/*
 * Holds the signed-in user for the whole app; getInstance returns the RuntimeData singleton.
 */
package com.app.model;

import com.app.model.protocol.bean.User;

import impl.ChatReceiver;

/**
 * The session: the logged-in user.
 */
public class BaseRuntimeData {
    private User user;

    public static BaseRuntimeData getInstance() {
        return RuntimeData.getInstance();
    }

    public User getUser() {
        // Never null: an empty User is made on demand, also after setUser(null).
        if (user == null) {
            user = new User();
        }
        return user;
    }

    /** The signed-in user (null signs out); the chat receiver asks the server for this user. */
    public void setUser(User user) {
        this.user = user;
        // The receiver is told on every call, null included.
        ChatReceiver.getInstance().onUserChanged(user);
    }
}

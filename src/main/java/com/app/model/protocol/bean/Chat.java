/*
 * Returns the sender as the server knows it, alongside the common envelope.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * The answer to a sent chat message.
 */
public class Chat extends BaseProtocol {
    protected User sender;

    public User getSender() {
        return sender;
    }
}

/*
 * Describes one call with its two users, call type, optional recharge and status; it also carries
 * the common envelope, since it extends BaseProtocol.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * A call between two users (type "dialog/video" or "dialog/audio"). status tells whether it was
 * closed, cancelled or rejected; recharge is set when the caller has to top up first.
 */
public class AgoraDialog extends BaseProtocol {
    protected User sender;
    protected User receiver;
    protected String type;
    protected Recharge recharge;
    protected String status;

    public User getSender() {
        return sender;
    }

    public User getReceiver() {
        return receiver;
    }

    public String getType() {
        return type;
    }

    public Recharge getRecharge() {
        return recharge;
    }

    /**
     * Each status check compares the constant first, so a null status makes all three checks
     * false.
     */
    public boolean isClose() {
        return "close".equals(status);
    }

    public boolean isCancel() {
        return "cancel".equals(status);
    }

    public boolean isReject() {
        return "reject".equals(status);
    }
}

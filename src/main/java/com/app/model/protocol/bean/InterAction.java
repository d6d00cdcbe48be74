/*
 * Carries a chat peer's live notice: the typing state, how long to show content, and whether to
 * suggest following. Every field is read-only. The primitive fields read 0 or false when absent.
 * inputtStatus and status are stored separately, so neither is derived from the other.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * A notice from the peer of a chat: typing state (status 1 = typing) with the text to show for
 * duration seconds, and whether to suggest following; sender_id is the peer.
 */
public class InterAction implements Serializable {
    protected boolean inputtStatus;
    protected int status;
    protected int duration;
    protected String content;
    protected boolean guide_follow;
    protected int sender_id;

    public boolean isInputtStatus() {
        return inputtStatus;
    }

    public int getStatus() {
        return status;
    }

    public int getDuration() {
        return duration;
    }

    public String getContent() {
        return content;
    }

    public boolean isGuide_follow() {
        return guide_follow;
    }

    public int getSender_id() {
        return sender_id;
    }
}

/*
 * Groups the three kinds of pending items under one envelope. Each list stays null when the answer
 * leaves it out, so callers check for null before iterating.
 */
package com.app.model.protocol;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.InterAction;

import java.util.List;

/**
 * What waited on the server for the session user since it last asked: new messages, typing
 * notices of other users and their call requests. Each is handed out once.
 */
public class PendingChatP extends BaseProtocol {
    /**
     * Messages arrive as the same ChatMsgDM beans that the local store saves.
     */
    protected List<ChatMsgDM> messages;
    protected List<InterAction> interactions;
    protected List<AgoraDialog> calls;

    public List<ChatMsgDM> getMessages() {
        return messages;
    }

    public List<InterAction> getInteractions() {
        return interactions;
    }

    public List<AgoraDialog> getCalls() {
        return calls;
    }
}

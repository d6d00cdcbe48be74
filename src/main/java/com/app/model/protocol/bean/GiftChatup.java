/*
 * Wraps the single Ring that a chat-up answer carries; gift_history has only a getter and stays
 * null until filled.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * The answer to a gift chat-up: the ring it played.
 */
public class GiftChatup extends BaseProtocol {
    protected Ring gift_history;

    public Ring getGift_history() {
        return gift_history;
    }
}

/*
 * Wraps the gift list in the common envelope; the list is null when the answer has no gifts.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Gift;

import java.util.List;

/**
 * The gifts one can send (the gift panel).
 */
public class GiftListP extends BaseProtocol {
    protected List<Gift> gifts;

    public List<Gift> getGifts() {
        return gifts;
    }
}

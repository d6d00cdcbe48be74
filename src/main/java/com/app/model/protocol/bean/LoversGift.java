/*
 * Wraps the list of Gift objects offered as couple gifts; the list is never created here and stays
 * null until filled.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * The couple gifts offered in a chat.
 */
public class LoversGift extends BaseProtocol {
    protected List<Gift> recommend_gifts;

    public List<Gift> getRecommend_gifts() {
        return recommend_gifts;
    }
}

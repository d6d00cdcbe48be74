/*
 * Holds one gift decoded from a server answer, and also serves as the answer to sending a gift.
 * recommend_gifts nests further Gift objects and diamond_info carries the balance. All fields have
 * getters only, so the class never changes them once they are filled.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * A gift (also the answer to a sent gift, with the gifts recommended after it and the sender's
 * diamonds left).
 */
public class Gift extends BaseProtocol {
    protected String id;
    protected String image_url;
    protected String name;
    protected Recharge recharge;
    /**
     * Each entry is itself a Gift, so its own recommend_gifts and diamond_info can nest further.
     * The list stays null unless it is filled.
     */
    protected List<Gift> recommend_gifts;
    protected DiamondInfo diamond_info;

    public String getId() {
        return id;
    }

    /** Set when sending needs a recharge first. */
    public Recharge getRecharge() {
        return recharge;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    public List<Gift> getRecommend_gifts() {
        return recommend_gifts;
    }

    public DiamondInfo getDiamond_info() {
        return diamond_info;
    }
}

/*
 * Holds only the following flag returned after a follow or unfollow; it reads false when the
 * answer leaves it out.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * The answer to a follow or unfollow.
 */
public class Like extends BaseProtocol {
    protected boolean following;

    /** After a follow or unfollow: whether one follows the user now. */
    public boolean isFollowing() {
        return following;
    }
}

/*
 * Holds two user lists, users and floating_users, plus the free-match text. Neither list is
 * created here and there are no setters, so both stay null until filled.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * The speed-dating config: users on the planets and the free-match text.
 */
public class SpeedDating extends BaseProtocol {
    protected List<User> users;
    protected String free_fast_text;
    protected List<User> floating_users;

    public List<User> getUsers() {
        return users;
    }

    public String getFree_fast_text() {
        return free_fast_text;
    }

    public List<User> getFloating_users() {
        return floating_users;
    }
}

/*
 * Carries the arguments a screen opens with: a target user id, where the screen was opened from
 * and an action, plus optional gift, group chat, chat and dynamic keys. The three constructors
 * fill separate groups of fields. A form built for a dynamic therefore has userid 0 and null from
 * and action, and a form built for a user has a null key. userid, from and action are public, so
 * callers can also write them directly.
 */
package com.app.model.protocol.bean;

import com.app.model.form.Form;

/**
 * Which user a screen is about (chat, profile, report), where it was opened from, and what it
 * should do first (action "gift": open the gift panel with giftId/giftType).
 */
public class UserForm extends Form {
    public int userid;
    public String from;
    public String action;
    protected String key;
    protected boolean showInput;
    protected String giftId;
    protected String giftType;
    /**
     * groupChatId can be set but not read here, and key and showInput have no getters at all.
     */
    protected String groupChatId;
    protected String chatId;

    public UserForm() {
    }

    public UserForm(int userid, String from, String action) {
        this.userid = userid;
        this.from = from;
        this.action = action;
    }

    /** A dynamic by its key; showInput opens its comment input. */
    public UserForm(String key, boolean showInput) {
        this.key = key;
        this.showInput = showInput;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public void setGroupChatId(String groupChatId) {
        this.groupChatId = groupChatId;
    }

    public String getChatId() {
        return chatId;
    }
}

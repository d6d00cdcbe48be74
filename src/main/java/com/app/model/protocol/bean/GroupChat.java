/*
 * Describes one group chat as decoded from a server answer: its identity and images, the online
 * count text, whether it is full, its notice, the user's role, and the top charm and fortune users
 * as nested User objects. id, name, poster, notice, role, price text and the two users have
 * setters, so a screen can adjust an instance it holds. icon_url, online_user_num_text and full
 * are read-only. Object fields stay null and id stays 0 until they are filled.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * A group chat (also the answer with its details).
 */
public class GroupChat extends BaseProtocol {
    protected int id;
    protected String name;
    protected String icon_url;
    protected String poster_url;
    /**
     * A String rather than a count, so it is shown as it comes and no arithmetic is done on it.
     */
    protected String online_user_num_text;
    /**
     * A primitive, so it reads false when the answer leaves it out.
     */
    protected boolean full;
    protected String system_notice;
    protected String role;
    protected String top_price_text;
    protected User charm_user;
    protected User fortune_user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getPoster_url() {
        return poster_url;
    }

    public void setPoster_url(String poster_url) {
        this.poster_url = poster_url;
    }

    public String getOnline_user_num_text() {
        return online_user_num_text;
    }

    public boolean isFull() {
        return full;
    }

    public String getSystem_notice() {
        return system_notice;
    }

    public void setSystem_notice(String system_notice) {
        this.system_notice = system_notice;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getTop_price_text() {
        return top_price_text;
    }

    public void setTop_price_text(String top_price_text) {
        this.top_price_text = top_price_text;
    }

    public User getCharm_user() {
        return charm_user;
    }

    public void setCharm_user(User charm_user) {
        this.charm_user = charm_user;
    }

    public User getFortune_user() {
        return fortune_user;
    }

    public void setFortune_user(User fortune_user) {
        this.fortune_user = fortune_user;
    }
}

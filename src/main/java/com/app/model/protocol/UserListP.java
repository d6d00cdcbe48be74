/*
 * Holds one page of users with its paging numbers, the profile-completion flag and urls, the tab
 * menus and a recharge offer. isLastPaged and isFirstPage read only the page numbers, so callers
 * can tell whether a page starts a list and whether more pages may follow.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;

import java.util.List;

/**
 * One page of users (completed: whether the session user has completed the profile, else the
 * complete_* urls point to that page). Sent back as the page to continue from.
 */
public class UserListP extends BaseProtocol {
    protected int current_page;
    protected int per_page;
    protected int total_page;
    protected List<User> users;
    protected boolean completed;
    protected String complete_image_url;
    protected String complete_client_url;
    protected List<TabMenu> tabs;
    protected Recharge recharge;

    public int getCurrent_page() {
        return current_page;
    }

    public List<User> getUsers() {
        return users;
    }

    /**
     * Replaces the held list; the page numbers stay as received.
     */
    public void setUsers(List<User> users) {
        this.users = users;
    }

    public boolean isCompleted() {
        return completed;
    }

    public String getComplete_image_url() {
        return complete_image_url;
    }

    public String getComplete_client_url() {
        return complete_client_url;
    }

    public List<TabMenu> getTabs() {
        return tabs;
    }

    public Recharge getRecharge() {
        return recharge;
    }

    /** True when the page held is the last one. */
    public boolean isLastPaged() {
        // With page 2 of 5 this is false; a first page with total_page 1 gives true here and in
        // isFirstPage.
        return current_page >= total_page;
    }

    public boolean isFirstPage() {
        return current_page == 1;
    }
}

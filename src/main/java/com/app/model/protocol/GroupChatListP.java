/*
 * Holds one page of groups with its page numbers; isLastPaged compares the current page with the
 * total.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.GroupChat;

import java.util.List;

/**
 * One page of group chats. Sent back as the page to continue from.
 */
public class GroupChatListP extends BaseProtocol {
    protected int current_page;
    protected int per_page;
    protected int total_page;
    protected List<GroupChat> groups;

    public int getCurrent_page() {
        return current_page;
    }

    public List<GroupChat> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupChat> groups) {
        this.groups = groups;
    }

    /** True when the page held is the last one. */
    public boolean isLastPaged() {
        // With page 3 of 3, or page 0 of 0 for an empty result, this is true.
        return current_page >= total_page;
    }
}

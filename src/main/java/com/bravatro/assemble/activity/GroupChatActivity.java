/*
 * Reads the group from the navigator's data cache and uses its name as the title.
 */
package com.bravatro.assemble.activity;

import com.app.activity.BaseActivity;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.GroupChat;

/**
 * A plain host of the base screen for a group chat: the group comes from the navigator's data
 * cache entry "groupChat" (AppNavigator.openGroupChat) and its name is the title.
 */
public class GroupChatActivity extends BaseActivity {
    @Override
    public void addViewAction() {
        GroupChat group = (GroupChat) RuntimeData.getInstance().getNavigator().getDataCache().getData("groupChat");
        // With no cached group the title is left as it was.
        if (group != null) {
            setTitle(group.getName());
        }
    }
}

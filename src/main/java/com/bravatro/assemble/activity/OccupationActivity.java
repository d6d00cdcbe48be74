/*
 * Reuses the nickname editor, starting the field from the occupation of a cached user.
 */
package com.bravatro.assemble.activity;

import com.app.model.protocol.bean.User;

import app.ServiceLocator;

/**
 * Edits the occupation (opened for result 19; the editor stores the user as
 * "edituser_occupation_tmp"): saving answers the text as "str".
 */
public class OccupationActivity extends NickNameActivity {
    @Override
    protected String getInitialText() {
        User user = ServiceLocator.getAppContext().getCachedValue("edituser_occupation_tmp", true);
        // With no cached user the field gets null as its starting text.
        return user == null ? null : user.getOccupation();
    }

    @Override
    protected String getTitleText() {
        return "职业";
    }
}

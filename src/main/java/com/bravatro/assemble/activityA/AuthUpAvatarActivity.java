/*
 * Hosts the avatar step of sign-up: it sets its layout first, then lets the base activity set up
 * the content.
 */
package com.bravatro.assemble.activityA;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.bravatro.assemble.R;

/**
 * The avatar step of sign-up (AuthUpAvatarWidget); its parameter is the User.
 */
public class AuthUpAvatarActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_auth_upavatar);
        super.onCreateContent(savedInstanceState);
    }
}

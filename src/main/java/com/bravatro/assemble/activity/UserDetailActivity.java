/*
 * Shows a user's profile screen by giving the base activity the auth user-detail layout before the
 * base class runs its own content setup.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.bravatro.assemble.R;

/**
 * A user's profile (openUserDetail / openUserDetailById, with a UserForm): hosts
 * AuthUserDetailWidget, as AuthUserDetailActivity does.
 */
public class UserDetailActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_detail_auth);
        super.onCreateContent(savedInstanceState);
    }
}

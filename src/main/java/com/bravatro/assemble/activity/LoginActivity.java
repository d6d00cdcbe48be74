/*
 * Chooses between two login layouts from a cached AuthVersion value before the base setup runs.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.model.protocol.bean.AuthVersion;
import com.bravatro.assemble.R;

import app.ServiceLocator;

/**
 * The launcher: the login screen (LoginWidget), or the review build's login (AuthLoginWidget) when
 * the cached auth_version data says the app runs as the review build.
 */
public class LoginActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        AuthVersion authVersion = ServiceLocator.getAppContext().getCachedValue("auth_version", false);
        // A missing cached value counts as the regular build, so activity_login is used.
        boolean review = authVersion != null && authVersion.isIs_auth_version();
        setContentView(review ? R.layout.activity_auth_login : R.layout.activity_login);
        super.onCreateContent(savedInstanceState);
    }
}

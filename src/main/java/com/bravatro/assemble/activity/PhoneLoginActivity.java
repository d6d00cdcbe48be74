/*
 * Shows the activity_phone_login layout under a title bar with a fixed title and a back arrow that
 * closes the screen.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.bravatro.assemble.R;

import ui.ViewClickListener;

/**
 * Phone login (PhoneLoginWidget); its parameter string is the sex.
 */
public class PhoneLoginActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone_login);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void addViewAction() {
        // The base setup runs first; the title and back arrow are then set.
        super.addViewAction();
        setTitle("手机号登录");
        setLeftPic(R.mipmap.icon_back_black, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
    }
}

/*
 * Shows the activity_binding_phone layout under a title bar with a fixed title and a back arrow
 * that closes the screen.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.bravatro.assemble.R;

import ui.ViewClickListener;

/**
 * Binding a phone number (BindPhoneWidget).
 */
public class BindingPhoneNumberActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_binding_phone);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void addViewAction() {
        // The base setup runs first; the title and back arrow are then set.
        super.addViewAction();
        setTitle("绑定手机号");
        setLeftPic(R.mipmap.icon_back_black, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
    }
}

/*
 * Settings screen that fills the top bar with a title and a back icon, sets its layout and a white
 * status bar, and returns the widget found under R.id.widget after starting it with this activity.
 * The back icon's listener finishes the activity.
 */
package com.bravatro.assemble.activityA;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.activity.BaseWidget;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

import ui.ViewClickListener;

/**
 * 设置页面
 *
 */
public class AuthSettingActivity extends BaseActivity {
    @Override
    public void addViewAction() {
        super.addViewAction();
        setTitle("设置");
        setLeftPic(R.mipmap.icon_back_black, backClickListener);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // Content comes first so that findViewById in onCreateWidget can return the widget instead
        // of null.
        setContentView(R.layout.activity_auth_setting);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, android.R.color.white, false);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // A missing id gives null, which fails at start; a wrong view type fails at the cast.
        BaseWidget settingWidget = findViewById(R.id.widget);
        settingWidget.start(this);
        return settingWidget;
    }

    public ViewClickListener backClickListener = new ViewClickListener() {
        @Override
        public void onClick(View v) {
            // Any view other than view_top_left is ignored by this listener.
            int id = v.getId();
            if (id == R.id.view_top_left) {
                finish();
            }
        }
    };
}

/*
 * Hosts one widget from the layout behind a titled top bar, and pressing the left back icon
 * finishes the activity. Setup follows the base class order: the bar is filled first in
 * addViewAction, then the layout and a white status bar are set, then the widget is found, started
 * with this activity and returned.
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
 * 粉丝页面
 *
 */
public class AuthFollowActivity extends BaseActivity {
    @Override
    public void addViewAction() {
        super.addViewAction();
        setTitle("我的粉丝");
        setLeftPic(R.mipmap.icon_back_black, backClickListener);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // Must come before onCreateWidget runs, because findViewById yields null until a layout is
        // set.
        setContentView(R.layout.activity_auth_follow);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, android.R.color.white, false);
    }

    @Override
    public CoreWidget onCreateWidget() {
        BaseWidget followWidget = findViewById(R.id.widget);
        followWidget.start(this);
        return followWidget;
    }

    public ViewClickListener backClickListener = new ViewClickListener() {
        @Override
        public void onClick(View v) {
            // Compares the clicked id so the listener only reacts to the top-left view.
            int id = v.getId();
            if (id == R.id.view_top_left) {
                finish();
            }
        }
    };
}

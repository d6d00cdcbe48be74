/*
 * Follows the same pattern as the other screens here. addViewAction titles the bar and attaches
 * the back listener, onCreateContent sets the layout before calling the base and makes the status
 * bar white, and onCreateWidget looks up the widget under R.id.widget, starts it with this
 * activity and returns it.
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
 * 关注页面
 *
 */
public class AuthMeFollowActivity extends BaseActivity {
    @Override
    public void addViewAction() {
        super.addViewAction();
        setTitle("我的关注");
        setLeftPic(R.mipmap.icon_back_black, backClickListener);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // Set ahead of super.onCreateContent because findViewById in onCreateWidget only works
        // once content exists.
        setContentView(R.layout.activity_auth_mefollow);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, android.R.color.white, false);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // If the view under this id is not a BaseWidget, the generic cast throws
        // ClassCastException.
        BaseWidget meFollowWidget = findViewById(R.id.widget);
        meFollowWidget.start(this);
        return meFollowWidget;
    }

    public ViewClickListener backClickListener = new ViewClickListener() {
        @Override
        public void onClick(View v) {
            // The click finishes the activity only when it comes from the top-left view.
            int id = v.getId();
            if (id == R.id.view_top_left) {
                finish();
            }
        }
    };
}

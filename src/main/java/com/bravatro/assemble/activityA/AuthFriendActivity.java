/*
 * Friend-list screen that puts a title and a back icon in the top bar, sets its layout and a white
 * status bar, then finds the widget under R.id.widget, starts it with this activity and hands it
 * to the base class. Tapping the back icon finishes the activity.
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

public class AuthFriendActivity extends BaseActivity {
    @Override
    public void addViewAction() {
        super.addViewAction();
        setTitle("我的好友");
        setLeftPic(R.mipmap.icon_back_black, backClickListener);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout goes in before the base call so the widget can be found later; findViewById
        // returns null before this.
        setContentView(R.layout.activity_auth_friend);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, android.R.color.white, false);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The generic findViewById casts to BaseWidget, so the view under R.id.widget must be one.
        BaseWidget friendWidget = findViewById(R.id.widget);
        friendWidget.start(this);
        return friendWidget;
    }

    public ViewClickListener backClickListener = new ViewClickListener() {
        @Override
        public void onClick(View v) {
            // Only view_top_left finishes the screen; other ids fall through with no action.
            int id = v.getId();
            if (id == R.id.view_top_left) {
                finish();
            }
        }
    };
}

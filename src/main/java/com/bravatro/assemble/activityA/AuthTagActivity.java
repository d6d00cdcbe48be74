/*
 * Tag screen assembled in the base class order: addViewAction sets the title and back icon,
 * onCreateContent sets the layout before the base call and makes the status bar white, and
 * onCreateWidget finds the widget under R.id.widget, starts it with this activity and returns it.
 * The back icon finishes the activity.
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
 * 标签页面
 *
 */
public class AuthTagActivity extends BaseActivity {
    @Override
    public void addViewAction() {
        super.addViewAction();
        setTitle("我的个性标签");
        setLeftPic(R.mipmap.icon_back_black, backClickListener);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout must be set before findViewById is used, or the widget lookup returns null.
        setContentView(R.layout.activity_auth_tag);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, android.R.color.white, false);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The generic findViewById casts to BaseWidget, so the layout must put one under this id.
        BaseWidget tagWidget = findViewById(R.id.widget);
        tagWidget.start(this);
        return tagWidget;
    }

    public ViewClickListener backClickListener = new ViewClickListener() {
        @Override
        public void onClick(View v) {
            // Only a click from the top-left view ends the screen.
            int id = v.getId();
            if (id == R.id.view_top_left) {
                finish();
            }
        }
    };
}

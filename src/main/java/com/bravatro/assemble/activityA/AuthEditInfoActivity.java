/*
 * Profile-info screen built the same way as its siblings. addViewAction titles the bar and wires
 * the back icon, onCreateContent sets the layout ahead of the base call and paints a white status
 * bar, and onCreateWidget finds, starts and returns the widget under R.id.widget.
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

public class AuthEditInfoActivity extends BaseActivity {
    @Override
    public void addViewAction() {
        super.addViewAction();
        setTitle("我的资料");
        setLeftPic(R.mipmap.icon_back_black, backClickListener);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_auth_editinfo);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, android.R.color.white, false);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // A null result, for example from a layout without this id, would fail at start; a view of
        // another type fails at the cast.
        BaseWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    public ViewClickListener backClickListener = new ViewClickListener() {
        @Override
        public void onClick(View v) {
            // Acts only when the click comes from view_top_left.
            int id = v.getId();
            if (id == R.id.view_top_left) {
                finish();
            }
        }
    };
}

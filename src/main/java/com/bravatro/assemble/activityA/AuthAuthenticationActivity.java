/*
 * Shows one widget from the layout under a titled top bar whose left back icon closes the
 * activity. The base class drives setup: addViewAction fills the bar, onCreateContent sets the
 * layout before the base call, and onCreateWidget finds the widget under R.id.widget, starts it
 * with this activity and returns it.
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

public class AuthAuthenticationActivity extends BaseActivity {
    @Override
    public void addViewAction() {
        super.addViewAction();
        setTitle("我的认证");
        setLeftPic(R.mipmap.icon_back_black, backClickListener);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set first because findViewById in onCreateWidget returns null until
        // content exists, and start would then fail.
        setContentView(R.layout.activity_auth_authentication);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, android.R.color.white, false);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The generic findViewById casts to BaseWidget, so a view of another type under this id
        // throws ClassCastException.
        BaseWidget authenticationWidget = findViewById(R.id.widget);
        authenticationWidget.start(this);
        return authenticationWidget;
    }

    public ViewClickListener backClickListener = new ViewClickListener() {
        @Override
        public void onClick(View v) {
            // Only the top-left view closes the screen; clicks from any other view are ignored.
            int id = v.getId();
            if (id == R.id.view_top_left) {
                finish();
            }
        }
    };
}

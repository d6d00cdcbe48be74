/*
 * Shows a user's details through a widget found in the layout, which is started with this
 * activity, kept in a public field and returned. The screen sets no title bar or back listener,
 * uses a transparent status bar, and turns off the base statistics flag after the base setup.
 */
package com.bravatro.assemble.activityA;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.pelvato.auth.userdetail.AuthUserDetailWidget;
import com.bravatro.assemble.R;

/**
 * 用户详情
 * 
 */
public class AuthUserDetailActivity extends BaseActivity {
    /**
     * Null until onCreateWidget assigns it.
     */
    public AuthUserDetailWidget userDetailWidget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_detail_auth);
        super.onCreateContent(savedInstanceState);
        // Called after super.onCreateContent, so while the base setup runs the flag still holds
        // whatever value the base gave it.
        setNeedStatistical(false);// 不需要进行数据统计
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent);
    }

    @Override
    public CoreWidget onCreateWidget() {
        userDetailWidget = findViewById(R.id.widget);
        userDetailWidget.start(this);
        return userDetailWidget;
    }

}

/*
 * Hosts a chat widget taken from the layout, started with this activity and returned to the base
 * class, under a transparent status bar. Unlike its sibling screens it sets no title bar and
 * switches off the base keyboard-hiding hook.
 */
package com.bravatro.assemble.activityA;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.pelvato.auth.chat.AuthChatWidget;
import com.bravatro.assemble.R;

public class AuthChatActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // Set before the base call so that findViewById in onCreateWidget can find the widget,
        // since it returns null before content is set.
        setContentView(R.layout.activity_auth_chat);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent, true);
    }

    @Override
    public CoreWidget onCreateWidget() {
        AuthChatWidget chatWidget = findViewById(R.id.widget);
        chatWidget.start(this);
        return chatWidget;
    }

    @Override
    public boolean hideKeyboard(View view, MotionEvent ev) {
        return false;//会话界面不需要隐藏键盘功能
    }
}

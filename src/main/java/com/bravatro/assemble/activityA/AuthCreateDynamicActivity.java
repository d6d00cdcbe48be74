/*
 * Screen for composing a post. The bar gets a title and a back icon, the layout is set, and the
 * widget under R.id.create_widget is found, started with this activity and returned to the base
 * class. The started widget is also kept in a public field so other code can reach it.
 */
package com.bravatro.assemble.activityA;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.pelvato.auth.dynamic.createdynamic.AuthCreateDynamicWidget;
import com.bravatro.assemble.R;

import ui.ViewClickListener;

/**
 * 创建动态页面
 *
 */
public class AuthCreateDynamicActivity extends BaseActivity {
    /**
     * Null until onCreateWidget runs; after that it holds the same widget the base class received.
     */
    public AuthCreateDynamicWidget createDynamicWidget;

    @Override
    public void addViewAction() {
        super.addViewAction();
        setTitle("发动态");
        setLeftPic(R.mipmap.icon_back_black, backClickListener);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // Assigned before the base call, so anything that reads className during
        // super.onCreateContent sees this value.
        className = "CreateDynamicActivity";
        setContentView(R.layout.activity_create_dynamic_auth);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, android.R.color.white, false);
    }

    @Override
    public CoreWidget onCreateWidget() {
        createDynamicWidget = findViewById(R.id.create_widget);
        createDynamicWidget.start(this);
        return createDynamicWidget;
    }

    public ViewClickListener backClickListener = new ViewClickListener() {
        @Override
        public void onClick(View v) {
            // Only the top-left view finishes the activity; any other id is ignored.
            int id = v.getId();
            if (id == R.id.view_top_left) {
                finish();
            }
        }
    };
}

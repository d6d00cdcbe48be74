/*
 * Gives the saved-reply screens one click listener for the back arrow and the title button, and
 * turns the widget's ResultCallback calls into title-bar changes. Subclasses only supply reupload
 * and their widget.
 */
package com.bravatro.assemble.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.activity.BaseActivity;
import com.bravatro.assemble.R;

import bridge.JsEvent;
import callback.ResultCallback;
import ui.ViewClickListener;

/**
 * The part the saved reply hosts (voice and image) share: the title shows the reply's text; the
 * title button (its text set by the widget) makes the reply anew.
 */
public abstract class BaseRespondActivity extends BaseActivity implements ResultCallback {
    @Override
    public void addViewAction() {
        super.addViewAction();
        // One listener serves both views and tells them apart by view id.
        setLeftPic(R.mipmap.icon_back_black, clickListener);
        findViewById(R.id.tv_top_right).setOnClickListener(clickListener);
    }

    /**
     * A field initializer runs in the constructor, so this listener already exists when
     * addViewAction uses it above.
     */
    private final ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // The back arrow is recognised by the id view_top_left.
            if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (v.getId() == R.id.tv_top_right) {
                reupload();
            }
        }
    };

    /** The title button was tapped. */
    protected abstract void reupload();

    @Override
    public void setButtonText(String text) {
        TextView button = findViewById(R.id.tv_top_right);
        button.setText(text);
        // A null or empty text hides the title button, so no reupload can be tapped.
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setContent(String content) {
        setTitle(content);
    }

    @Override
    public void weexCallback(String uri, JsEvent event) {
    }
}

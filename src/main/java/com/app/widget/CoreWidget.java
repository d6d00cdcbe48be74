/*
 * Base for a screen's content view: start fixes the order of the creation hooks, and the other
 * methods are empty lifecycle and input hooks for subclasses to override.
 */
package com.app.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.app.activity.BaseActivity;

/**
 * A screen's content: its Activity starts it and hands on the Activity's lifecycle.
 */
public abstract class CoreWidget extends FrameLayout {
    public BaseActivity mActivity;

    public CoreWidget(Context context) {
        super(context);
    }

    public CoreWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoreWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Builds the content, then attaches the listeners, then loads the data. */
    public void start(BaseActivity activity) {
        // Stored first so that every hook below can already use the Activity.
        mActivity = activity;
        onCreateContent();
        addViewAction();
        onAfterCreate();
    }

    /**
     * The only hook a subclass must implement; it runs before any listeners are attached.
     */
    public abstract void onCreateContent();

    public void addViewAction() {
    }

    public void onAfterCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * False by default, Android's usual value for a key that was not consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}

/*
 * Shows the activity_monologue layout under a title bar with a fixed title and a back arrow that
 * closes the screen.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.bravatro.assemble.R;

import ui.ViewClickListener;

/**
 * Records the voice monologue (opened for result 16; the parameter is the id of the one to replace,
 * or empty; answers the saved one's id as "str"): hosts MonologueUpLoadWidget.
 */
public class MonologueActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_monologue);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void addViewAction() {
        // The base setup runs first; the title and back arrow are then set.
        super.addViewAction();
        setTitle("语音独白");
        setLeftPic(R.mipmap.icon_back_black, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Back closes the screen without setting any result here.
                finish();
            }
        });
    }
}

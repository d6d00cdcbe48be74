/*
 * Shows the activity_audio_tag layout under a title bar with a fixed title and a back arrow that
 * closes the screen.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.bravatro.assemble.R;

import ui.ViewClickListener;

/**
 * Records the voice tag (opened for result 20): hosts AudioTagWidget.
 */
public class AudioTagActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audio_tag);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void addViewAction() {
        // The base setup runs first; the title and back handler are set after it.
        super.addViewAction();
        setTitle("声音标签");
        setLeftPic(R.mipmap.icon_back_black, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }
}

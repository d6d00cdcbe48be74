/*
 * Sets the activity_full_screen_play layout and leaves all other setup to the base screen.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.bravatro.assemble.R;

/**
 * Plays one video full screen (openFullScreenPlay(VideoForm)); the content is the
 * FullScreenPlayWidget with id widget in activity_full_screen_play.
 */
public class FullScreenPlayActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before super.onCreateContent runs.
        setContentView(R.layout.activity_full_screen_play);
        super.onCreateContent(savedInstanceState);
    }
}

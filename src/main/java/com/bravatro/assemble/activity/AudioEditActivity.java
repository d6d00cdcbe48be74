/*
 * Shows the activity_audio_edit layout under a title bar whose back arrow closes the screen.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.bravatro.assemble.R;

import ui.ViewClickListener;

/**
 * Records the profile voice (a passage read aloud; RESULT_OK once one is saved): hosts AudioEditWidget.
 */
public class AudioEditActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audio_edit);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void addViewAction() {
        // The base setup runs first, then the title and back arrow are set.
        super.addViewAction();
        setTitle("我的声音");
        setLeftPic(R.mipmap.icon_back_black, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Back closes the screen without setting any result here.
                finish();
            }
        });
    }
}

package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.bravatro.assemble.R;

/**
 * Audio speed dating (type "audio"): hosts GeneralSpeedWidget; the parameter is "entry,type" or
 * the type.
 */
public class SpeedDatingActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general_speed);
        super.onCreateContent(savedInstanceState);
    }
}

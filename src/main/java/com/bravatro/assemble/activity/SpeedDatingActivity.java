/*
 * Makes sure the screen always has a parameter string before the general speed layout and the base
 * setup run.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.bravatro.assemble.R;

/**
 * Audio speed dating (type "audio"): hosts GeneralSpeedWidget; the parameter is "entry,type" or
 * the type.
 */
public class SpeedDatingActivity extends BaseActivity {
    /** The type the screen shows when it is opened without a parameter. */
    protected String type = "audio";

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // With no parameter, the type is put into the intent as PARAM before super.onCreateContent
        // runs, so later reads of the parameter get it; a subclass that assigns another value to
        // type gets its own type here.
        if (getParamStr() == null) {
            getIntent().putExtra(PARAM, type);
        }
        setContentView(R.layout.activity_general_speed);
        super.onCreateContent(savedInstanceState);
    }
}

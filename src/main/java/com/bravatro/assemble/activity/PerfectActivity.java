/*
 * Sets the activity_perfect layout and leaves all other setup to the base screen.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.bravatro.assemble.R;

/**
 * Completing the profile after the first login (AuthPerfectWidget).
 */
public class PerfectActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_perfect);
        super.onCreateContent(savedInstanceState);
    }
}

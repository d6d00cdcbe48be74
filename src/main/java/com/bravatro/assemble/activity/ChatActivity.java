/*
 * Sets the activity_chat layout and leaves the rest of setup to the base screen.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.bravatro.assemble.R;

/**
 * The chat with one user: hosts the ChatWidget (layout activity_chat), which gets the UserForm
 * this screen was started with.
 */
public class ChatActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before super.onCreateContent runs.
        setContentView(R.layout.activity_chat);
        super.onCreateContent(savedInstanceState);
    }
}

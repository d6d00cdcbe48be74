/*
 * Hosts the saved voice reply widget and passes the title bar's reupload tap on to it.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;
import com.bratetra.respond_chat.audio_chat.AudioChatWidget;

/**
 * A saved voice reply (the parameter is its 1-based index): hosts AudioChatWidget; the title button records anew.
 */
public class AudioChatActivity extends BaseRespondActivity {
    private AudioChatWidget chatWidget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audio_chat);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The widget is kept in a field for reupload and gets this activity as its ResultCallback,
        // so its setButtonText and setContent calls reach the title bar.
        chatWidget = findViewById(R.id.widget);
        chatWidget.setCallBack(this);
        chatWidget.start(this);
        return chatWidget;
    }

    @Override
    protected void reupload() {
        // Called by the base class when the title button is tapped.
        chatWidget.reupload();
    }
}

/*
 * Hosts the saved image reply widget and passes the title bar's reupload tap on to it.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;
import com.bratetra.respond_chat.image_chat.ImageChatWidget;

/**
 * A saved image reply (the parameter is its 1-based index): hosts ImageChatWidget; the title button uploads anew.
 */
public class ImageChatActivity extends BaseRespondActivity {
    private ImageChatWidget chatWidget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_chat);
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

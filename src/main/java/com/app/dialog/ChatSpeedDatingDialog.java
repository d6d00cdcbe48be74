/*
 * Dialog built in code with two buttons; each one closes it and starts the chat through the
 * navigator with its own type.
 */
package com.app.dialog;

import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.app.model.RuntimeData;

/**
 * Offers the speed dating screens: video or audio.
 */
public class ChatSpeedDatingDialog extends Dialog {
    public ChatSpeedDatingDialog(AppCompatActivity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // These padding values are in pixels, not dp.
        root.setPadding(40, 40, 40, 40);
        root.addView(button(activity, "视频速配", "video"));
        root.addView(button(activity, "语音速配", "audio"));
        setContentView(root);
    }

    private Button button(AppCompatActivity activity, String text, String type) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(v -> {
            // Dismissed first; then the navigator gets an empty first argument and the button's
            // type, "video" or "audio".
            dismiss();
            RuntimeData.getInstance().getNavigator().startChatWithPermission("", type);
        });
        return button;
    }
}

/*
 * Lists chat topics from a string-array resource as tappable rows inside the dialog_topic layout.
 * A tap dismisses the dialog first and then passes that row's text to the listener, if one is set.
 * The listener is read at tap time, so setListener may run after construction. canShow lets
 * callers avoid showing the dialog twice.
 */
package com.bravatro.bratetra.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravatro.assemble.R;

/**
 * Topics to start a conversation with; a tap sends that topic (Listener) and closes the dialog.
 */
public class TopicDialog extends Dialog {
    /** The topic chosen. */
    public interface Listener {
        void onTopicSelected(String topic);
    }

    private Listener listener;

    public TopicDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_topic);
        LinearLayout list = findViewById(R.id.ll_topics);
        // One row is added for each array entry in resource order; an empty array leaves the list
        // with no rows.
        for (final String topic : context.getResources().getStringArray(R.array.chat_topics)) {
            TextView row = new TextView(context);
            row.setText(topic);
            row.setPadding(40, 30, 40, 30);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the listener runs with the dialog already closed.
                    dismiss();
                    if (listener != null) {
                        listener.onTopicSelected(topic);
                    }
                }
            });
            list.addView(row);
        }
    }

    /** False while it shows. */
    public boolean canShow() {
        // True only while the dialog is not on screen.
        return !isShowing();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}

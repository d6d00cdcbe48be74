/*
 * Dialog whose send button closes it and tells the listener; a show listener reports each time the
 * dialog appears.
 */
package com.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.bravatro.assemble.R;

/**
 * Offers to send one's location in a chat: tv_content shows the address (tv_default while there
 * is none); send tells the listener.
 */
public class LocationDialog extends Dialog {
    /** The dialog shows; send was tapped. */
    public interface Listener {
        void onShow();

        void onSend();
    }

    private Listener listener;

    public LocationDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_location);
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before onSend, and dismissed even when no listener is set.
                dismiss();
                if (listener != null) {
                    listener.onSend();
                }
            }
        });
        // Runs on every show, so the listener can fill in the address; a listener set after the
        // dialog is shown misses that call.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}

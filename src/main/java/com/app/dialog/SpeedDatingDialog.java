/*
 * Dialog with two buttons whose texts the caller can change. Cancel always closes it, while
 * confirm leaves closing to the listener.
 */
package com.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bimoliao.speeddating.R;

/**
 * Asks whether to leave speed dating: cancel leaves, confirm stays.
 */
public class SpeedDatingDialog extends Dialog {
    private OnDialogListener listener;

    public SpeedDatingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_speed_dating);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before onCancel runs.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener the dialog stays open, and onConfirm must dismiss it if needed;
                // only without a listener does confirm close it.
                if (listener != null) {
                    listener.onConfirm();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setContent(String content) {
        ((TextView) findViewById(R.id.tv_content)).setText(content);
    }

    public void setConfirmText(String text) {
        ((TextView) findViewById(R.id.tv_confirm)).setText(text);
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }

    public interface OnDialogListener {
        void onCancel();

        void onConfirm();
    }
}

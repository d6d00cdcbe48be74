/*
 * Shows a dialog whose text field starts with the current remark. Its confirm button closes the
 * dialog and passes the edited text to the listener given to setListener, if any.
 */
package remark;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.bravatro.assemble.R;

/**
 * Edits the remark (the name one gives another user); confirm hands the text to the listener.
 */
public class RemarkDialog extends Dialog {
    /** The remark confirmed. */
    public interface Listener {
        void onConfirm(String remark);
    }

    private Listener listener;

    public RemarkDialog(Context context, String remark) {
        super(context);
        setContentView(R.layout.dialog_remark);
        final EditText input = findViewById(R.id.et_remark);
        input.setText(remark);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setListener may be called after the
                // dialog is built. An empty or all-space entry reaches onConfirm as an empty
                // string.
                dismiss();
                if (listener != null) {
                    listener.onConfirm(input.getText().toString().trim());
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}

/*
 * A one-button notice. The constructor fills tv_message with the given message and wires
 * tv_confirm, whose label setConfirmText can change. A tap closes the dialog and then passes the
 * dialog itself to the ConfirmListener, if one is set.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bravatro.assemble.R;

import ui.ConfirmListener;

/**
 * A message with one confirm button (e.g. a sealed account); confirm closes the dialog and tells
 * the listener.
 */
public class NoticeDialog extends Dialog {
    private final TextView confirm;
    private ConfirmListener confirmListener;

    public NoticeDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.dialog_notice);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        confirm = findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens even without a listener, so the button always closes the
                // notice.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.confirm(NoticeDialog.this);
                }
            }
        });
    }

    public void setConfirmText(String text) {
        confirm.setText(text);
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }
}

/*
 * Shows a tip text in the dialog_tip layout with only its confirm button, which just closes the
 * dialog.
 */
package chatp2p;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bratetra.chat.R;

/**
 * The chat tip (the other user's chat notice) in full.
 */
public class ChatDialog extends Dialog {
    public ChatDialog(Context context, String tip) {
        super(context);
        setContentView(R.layout.dialog_tip);
        ((TextView) findViewById(R.id.tv_message)).setText(tip);
        // With cancel hidden, confirm is the only button; back or an outside touch can still close
        // the dialog.
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

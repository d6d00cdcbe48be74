package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.model.protocol.bean.TipPopup;
import com.bravatro.assemble.R;

/**
 * A tip from the server (TipPopup): title, content, confirm and cancel.
 */
public class TipDialog extends Dialog {
    /** The button tapped. */
    public interface TipDialogListener {
        void onConfirm();

        void onCancel();
    }

    private TipDialogListener listener;

    public TipDialog(Context context, TipPopup tipPopup) {
        super(context);
        setContentView(R.layout.dialog_tip);
        if (tipPopup != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(tipPopup.getTitle());
            ((TextView) findViewById(R.id.tv_message)).setText(tipPopup.getContent());
        }
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setListener(TipDialogListener listener) {
        this.listener = listener;
    }
}

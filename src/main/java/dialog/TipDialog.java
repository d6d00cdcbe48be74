package dialog;

import android.content.Context;
import android.widget.TextView;

import com.app.model.protocol.bean.TipPopup;
import com.bravatro.assemble.R;

/**
 * A tip from the server (TipPopup): title, content, confirm and cancel.
 */
public class TipDialog extends ConfirmCancelDialog {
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
        bindButtons();
    }

    public void setListener(TipDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirmClicked() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @Override
    protected void onCancelClicked() {
        if (listener != null) {
            listener.onCancel();
        }
    }
}

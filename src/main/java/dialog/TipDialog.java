/*
 * Shows a server tip popup with its title, its HTML content and up to two buttons; the first
 * button labels confirm and the second labels cancel. Taps go through the base class, which closes
 * the dialog first. With a listener set, taps go only to the listener. Without one, each tap opens
 * its button's client URL through the runtime navigator, when the button, the URL and the
 * navigator all exist.
 */
package dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Button;
import com.app.model.protocol.bean.TipPopup;
import com.bravatro.assemble.R;

import java.util.List;

/**
 * A tip from the server (TipPopup): title, content (html), confirm and cancel. Without a listener,
 * confirm opens the first button's client_url and cancel the second's.
 */
public class TipDialog extends ConfirmCancelDialog {
    /** The button tapped. */
    public interface TipDialogListener {
        void onConfirm();

        void onCancel();
    }

    private TipDialogListener listener;
    private List<Button> buttons;

    public TipDialog(Context context, TipPopup tipPopup) {
        super(context);
        setContentView(R.layout.dialog_tip);
        // A null popup leaves the layout's own texts and no buttons, so taps without a listener
        // then open nothing.
        if (tipPopup != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(tipPopup.getTitle());
            ((TextView) findViewById(R.id.tv_message)).setText(tipPopup.getContent() == null ? null
                    : Html.fromHtml(tipPopup.getContent()));
            // The popup's buttons, where it has them, label confirm and cancel.
            buttons = tipPopup.getButtons();
            // A popup with a single button sets only the confirm label; the cancel label keeps the
            // layout's text.
            if (buttons != null && buttons.size() > 0) {
                ((TextView) findViewById(R.id.tv_confirm)).setText(buttons.get(0).getContent());
            }
            if (buttons != null && buttons.size() > 1) {
                ((TextView) findViewById(R.id.tv_cancel)).setText(buttons.get(1).getContent());
            }
        }
        // The buttons are bound after the content view is set, as the base class requires.
        bindButtons();
    }

    public void setListener(TipDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirmClicked() {
        if (listener != null) {
            listener.onConfirm();
        } else {
            openButtonUrl(0);
        }
    }

    @Override
    protected void onCancelClicked() {
        if (listener != null) {
            listener.onCancel();
        } else {
            openButtonUrl(1);
        }
    }

    private void openButtonUrl(int index) {
        // Index 0 belongs to confirm and index 1 to cancel. For example, with a one-button popup a
        // cancel tap does nothing, and a button with an empty client_url is skipped.
        if (buttons != null && buttons.size() > index
                && !TextUtils.isEmpty(buttons.get(index).getClient_url())
                && RuntimeData.getInstance().getNavigator() != null) {
            RuntimeData.getInstance().getNavigator().openUrl(buttons.get(index).getClient_url());
        }
    }
}

/*
 * A two-button guide dialog whose layout and buttons are set up in onCreate, so its views exist
 * only once the dialog is first shown. Confirm reaches the listener's onConfirm. The cancel button
 * and, when the dialog is cancelable, Back or an outside touch all reach the listener's cancel.
 */
package dialog;

import android.content.Context;
import android.os.Bundle;

import com.bravatro.assemble.R;

/**
 * Shown when a woman's account is chosen at login: it tells what that means; cancel goes back to
 * the man's account.
 */
public class GuideDialog extends ConfirmCancelDialog {
    public GuideDialogListener listener;

    /** cancelable: Back and a touch outside close it (as a cancel). */
    public GuideDialog(Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
    }

    public void setListener(GuideDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide);
        bindButtons();
        // A dismissal by Back or an outside touch goes through the same cancel path as the button,
        // so the listener hears one callback whichever way the dialog closes.
        setOnCancelListener(dialog -> onCancelClicked());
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
            listener.cancel();
        }
    }

    public interface GuideDialogListener {
        void onConfirm();

        void close();

        void cancel();
    }
}

/*
 * Base class for two-button dialogs. A subclass sets a layout containing tv_confirm and tv_cancel,
 * calls bindButtons, and implements the two hooks, which run after the dialog has been dismissed.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bravatro.assemble.R;

/**
 * A dialog with a confirm (tv_confirm) and a cancel (tv_cancel) button: each closes the dialog,
 * then reports the tap.
 */
public abstract class ConfirmCancelDialog extends Dialog {
    protected ConfirmCancelDialog(Context context) {
        super(context);
    }

    /** Call once the content view (holding both buttons) is set. */
    protected void bindButtons() {
        // findViewById returns null before the content view is set, so calling this earlier would
        // throw when the click listener is attached.
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onConfirmClicked();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onCancelClicked();
            }
        });
    }

    protected abstract void onConfirmClicked();

    protected abstract void onCancelClicked();
}

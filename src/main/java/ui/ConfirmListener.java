/*
 * Receives the confirming dialog itself; TipPopupDialog, for instance, passes this.
 */
package ui;

import android.app.Dialog;

/**
 * Hears the confirm of a dialog.
 */
public interface ConfirmListener {
    void confirm(Dialog dialog);
}

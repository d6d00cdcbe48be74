/*
 * Static helper that treats closing a dialog as cancelling it, by forwarding the type to the
 * listener's onCancel.
 */
package dialog;

/**
 * What a dialog listener does by default: closing a dialog counts as cancelling it.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static void onClose(CommonDialog.CommonDialogListener listener, String type) {
        listener.onCancel(type);
    }
}

/*
 * A Dialog that takes the theme resource to use, for dialogs that need their own theme.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;

/**
 * The base of the app's own dialogs: a Dialog with the given theme.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}

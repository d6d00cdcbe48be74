/*
 * A dialog built in code, with an optional title, a message and confirm and cancel buttons in a
 * vertical layout. Every outcome reaches the listener tagged with the type string given at
 * construction, so one listener can tell several dialogs apart. Confirm sends onConfirm with an
 * empty extra, cancel sends onCancel, and closing by Back or an outside touch sends onClose. The
 * listener class has empty defaults, so callers override only the callbacks they need.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with a confirm and a cancel button. The listener hears which one closed the dialog,
 * with the dialog's type (for example "open_location").
 */
public class CommonDialog extends Dialog {
    /** What a dialog of the app tells its caller. */
    public abstract static class CommonDialogListener {
        public void onConfirm(String type, String extra) {
        }

        public void onCancel(String type) {
        }

        public void onClose(String type) {
        }

        public void onCommand(String type) {
        }

        public void onSecondaryCommand(String type, String result) {
        }

        public void onSpeedCommand(String type) {
        }
    }

    private final String type;
    private final CommonDialogListener listener;
    public final TextView titleText;
    public final TextView messageText;
    public final Button confirmButton;
    public final Button cancelButton;

    public CommonDialog(Context context, String message, String type, CommonDialogListener listener) {
        // The short form passes an empty title, so the title view is hidden, and it uses the
        // default confirm and cancel labels.
        this(context, "", message, "确定", "取消", type, listener);
    }

    public CommonDialog(Context context, String title, String message, String confirm, String cancel,
                        String type, CommonDialogListener listener) {
        super(context);
        this.type = type;
        this.listener = listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is given in raw pixels, so its size on screen varies with screen density.
        root.setPadding(40, 40, 40, 40);
        titleText = new TextView(context);
        titleText.setText(title);
        // A null title and an empty title both hide the title view, as happens with the short
        // constructor.
        titleText.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        messageText = new TextView(context);
        messageText.setText(message);
        confirmButton = new Button(context);
        confirmButton.setText(confirm);
        cancelButton = new Button(context);
        cancelButton.setText(cancel);
        root.addView(titleText);
        root.addView(messageText);
        root.addView(confirmButton);
        root.addView(cancelButton);
        setContentView(root);
        // Both buttons dismiss before telling the listener, and with a null listener they still
        // close the dialog silently.
        confirmButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm(type, "");
            }
        });
        cancelButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel(type);
            }
        });
        // The cancel listener fires only on Back or an outside touch, because the buttons call
        // dismiss rather than cancel. One close therefore never sends both onClose and onCancel.
        setOnCancelListener(d -> {
            if (listener != null) {
                listener.onClose(type);
            }
        });
    }

    public void setConfirmColor(int color) {
        confirmButton.setTextColor(color);
    }

    public void setCancelColor(int color) {
        cancelButton.setTextColor(color);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }
}

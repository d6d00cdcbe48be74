package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bravatro.assemble.R;

/**
 * Shown when a woman's account is chosen at login: it tells what that means; cancel goes back to
 * the man's account.
 */
public class GuideDialog extends Dialog {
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
                    listener.cancel();
                }
            }
        });
        setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.cancel();
            }
        });
    }

    public interface GuideDialogListener {
        void onConfirm();

        void close();

        void cancel();
    }
}

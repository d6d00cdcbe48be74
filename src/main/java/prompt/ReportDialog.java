/*
 * A confirm-or-cancel dialog wired in the constructor. Confirm closes it and sends a report for
 * the form's user id, and the server's reason is toasted when present.
 */
package prompt;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.Api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.UserForm;
import com.pelvato.auth.R;

/**
 * Asks whether to report the user of the form; confirming sends the report to the server and
 * shows its answer.
 */
public class ReportDialog extends Dialog {
    private final UserForm userForm;

    public ReportDialog(Context context, UserForm userForm) {
        super(context);
        this.userForm = userForm;
        // The layout must be set before the findViewById calls below, which would otherwise find
        // nothing.
        setContentView(R.layout.dialog_report_auth);
        findViewById(R.id.tv_report_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                report();
            }
        });
        findViewById(R.id.tv_report_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void report() {
        // Captured once for the callback's toast, which runs after the dialog has been dismissed.
        final Context context = getContext();
        Api.getUserApi().reportAbuse(userForm.getUserid(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                // No answer, or an answer without a reason, shows nothing, so a network failure is
                // silent.
                if (p != null && p.getError_reason() != null) {
                    Toast.makeText(context, p.getError_reason(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

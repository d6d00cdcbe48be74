/*
 * Builds one checkbox per saved reply of the given user. On send it collects the checked replies
 * in list order and passes them to the listener. A box and its reply share an index, so
 * boxes.get(i) belongs to responds.get(i); that is how send maps a checked box back to its reply.
 * Every way of closing the dialog, including send itself, calls onDismiss on the listener.
 */
package respond;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.app.model.protocol.bean.Respond;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The prepared replies (respond messages) of a user, to pick and send at once: one row each,
 * checked when it is usable (status 0); send hands the checked ones to the listener.
 */
public class RespondDialog extends Dialog {
    /** The replies to send, or the dialog closed. */
    public interface RespondListener {
        void onDismiss();

        void onSend(ArrayList<Respond> responds);
    }

    private RespondListener listener;

    public RespondDialog(Context context, User user) {
        super(context);
        setContentView(R.layout.dialog_respond);
        LinearLayout list = findViewById(R.id.ll_respond);
        final List<Respond> responds = user.getRespond_message();
        final List<CheckBox> boxes = new ArrayList<>();
        for (Respond respond : responds) {
            CheckBox box = new CheckBox(context);
            // The label is the reply's type, a space, then its detail content. A reply with no
            // detail shows its type and a trailing space.
            box.setText(respond.getType() + " " + (respond.getDetail() == null ? "" : respond.getDetail().getContent()));
            // A reply can be picked only when its status is 0. Any other status shows unchecked
            // and disabled, so it never reaches onSend.
            box.setChecked(respond.getStatus() == 0);
            box.setEnabled(respond.getStatus() == 0);
            boxes.add(box);
            list.addView(box);
        }
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Respond> chosen = new ArrayList<>();
                for (int i = 0; i < boxes.size(); i++) {
                    if (boxes.get(i).isChecked()) {
                        chosen.add(responds.get(i));
                    }
                }
                dismiss();
                // When nothing is checked, onSend is skipped and the listener hears only
                // onDismiss.
                if (listener != null && !chosen.isEmpty()) {
                    listener.onSend(chosen);
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public void setListener(RespondListener listener) {
        this.listener = listener;
    }
}

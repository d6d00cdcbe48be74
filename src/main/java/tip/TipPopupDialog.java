/*
 * Builds the tip dialog in code from a TipPopup: title, HTML content and a row of platform
 * buttons, one per server button, in a padded vertical column. A click dismisses first, then
 * notifies the confirm listener, then offers the button's key before any navigation. Any
 * dismissal, whether by a button or by back when allowed, reports the tip to the callback's
 * onDismiss.
 */
package tip;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Button;
import com.app.model.protocol.bean.TipPopup;

import listener.ResultListener;
import ui.ConfirmListener;

/**
 * Shows a server's tip: its title, content and buttons. A button's key is its client_url: the
 * callback may handle it; otherwise the navigator opens it. The confirm listener hears any button.
 */
public class TipPopupDialog extends Dialog {
    private ResultListener callback;
    private ConfirmListener listener;
    public final LinearLayout buttonsLayout;

    public TipPopupDialog(Context context, TipPopup tipPopup) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        TextView title = new TextView(context);
        title.setText(tipPopup.getTitle());
        TextView content = new TextView(context);
        // The content is parsed as HTML, so its tags format the text; null content leaves the text
        // empty.
        content.setText(tipPopup.getContent() == null ? null
                : Html.fromHtml(tipPopup.getContent()));
        root.addView(title);
        root.addView(content);
        buttonsLayout = new LinearLayout(context);
        root.addView(buttonsLayout);
        if (tipPopup.getButtons() != null) {
            for (final Button button : tipPopup.getButtons()) {
                // Fully qualified because the server's Button bean is imported under the same
                // simple name.
                android.widget.Button view = new android.widget.Button(context);
                view.setText(button.getContent());
                view.setOnClickListener(v -> onButton(button));
                buttonsLayout.addView(view);
            }
        }
        // When show_close is false, back and outside touches do not close the dialog, so only a
        // button ends it.
        setCancelable(tipPopup.isShow_close());
        setContentView(root);
        setOnDismissListener(d -> {
            if (callback != null) {
                callback.onDismiss(tipPopup);
            }
        });
    }

    private void onButton(Button button) {
        // Dismissing here also fires the dismiss listener, so the callback hears onDismiss on
        // every button click too.
        dismiss();
        if (listener != null) {
            listener.confirm(this);
        }
        String key = button.getClient_url();
        // The callback is offered the key even when it is empty or null; a true result stops
        // navigation.
        if (callback != null && callback.onResult(key)) {
            return;
        }
        if (!TextUtils.isEmpty(key) && RuntimeData.getInstance().getNavigator() != null) {
            RuntimeData.getInstance().getNavigator().openUrl(key);
        }
    }

    public void setCallback(ResultListener callback) {
        this.callback = callback;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}

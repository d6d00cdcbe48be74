/*
 * Shows the tip's HTML content in a full-width padded TextView at the top of the activity's
 * window; tapping the text dismisses it.
 */
package tip;

import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.activity.BaseActivity;
import com.app.model.protocol.bean.TipPopup;

/**
 * Shows a server's tip as a popup at the top of the screen; a tap closes it.
 */
public class TipPopupWindow extends PopupWindow {
    private final BaseActivity activity;

    public TipPopupWindow(BaseActivity activity, TipPopup tipPopup) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        TextView content = new TextView(activity);
        content.setBackgroundColor(0xFFFFF3E0);
        content.setTextColor(0xFF333333);
        content.setPadding(30, 30, 30, 30);
        // The content is parsed as HTML; null content leaves the text empty.
        content.setText(tipPopup.getContent() == null ? null
                : Html.fromHtml(tipPopup.getContent()));
        content.setOnClickListener(v -> dismiss());
        setContentView(content);
    }

    public void show() {
        // Nothing is shown when the activity is null or finishing, since the popup needs its live
        // window to attach to.
        if (activity != null && !activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        }
    }
}

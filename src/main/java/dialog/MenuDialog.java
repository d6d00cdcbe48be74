/*
 * Builds one text row per option in a vertical layout and, after closing the dialog, reports the
 * tapped row's index and option. The options list is read again at tap time, so it must still hold
 * the same entries then.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import menu.MenuOption;

/**
 * A menu of options, one row each; a tap closes it and tells the listener.
 */
public class MenuDialog extends Dialog {
    /** The option tapped and its index. */
    public interface OnItemClickListener {
        void onItemClick(int position, MenuOption option);
    }

    private OnItemClickListener listener;

    public MenuDialog(Activity activity, final List<MenuOption> options) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < options.size(); i++) {
            // Each row captures its own final copy of the index, because the changing loop
            // variable cannot be used inside the listener.
            final int position = i;
            TextView row = new TextView(activity);
            row.setText(options.get(i).getLabel());
            // Padding is in raw pixels: 40 on the left and right, 30 on the top and bottom.
            row.setPadding(40, 30, 40, 30);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(position, options.get(position));
                    }
                }
            });
            layout.addView(row);
        }
        setContentView(layout);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}

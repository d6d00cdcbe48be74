package share;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * Shares the app's poster: the dialog shows what is shared.
 */
public class PosterShareDialog extends Dialog {
    public final TextView contentText;

    public PosterShareDialog(Context context, String shareType) {
        super(context);
        contentText = new TextView(context);
        contentText.setPadding(40, 40, 40, 40);
        contentText.setText(shareType);
        setContentView(contentText);
    }
}

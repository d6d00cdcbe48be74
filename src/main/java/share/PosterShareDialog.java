/*
 * Builds the share dialog's layout in code: a vertical column with 40-pixel padding holding the
 * title text above the poster image.
 */
package share;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravatro.assemble.R;

/**
 * Shares the app's poster: the dialog shows what is shared, the poster under its title.
 */
public class PosterShareDialog extends Dialog {
    /**
     * Exposed to subclasses so one such as LinkShareDialog can replace the text and hide the image
     * after this constructor has run.
     */
    public final TextView contentText;
    protected final ImageView posterImage;

    public PosterShareDialog(Context context, String shareType) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        contentText = new TextView(context);
        contentText.setText(R.string.share_poster_title);
        root.addView(contentText);
        posterImage = new ImageView(context);
        posterImage.setImageResource(R.mipmap.icon_share_poster);
        root.addView(posterImage);
        setContentView(root);
    }
}

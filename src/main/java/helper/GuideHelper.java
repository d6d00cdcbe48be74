/*
 * Adds a clickable guide image to a RelativeLayout, pinned to its bottom-right corner with margins
 * given in dp.
 */
package helper;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.util.DisplayHelper;

import ui.ViewClickListener;

/**
 * Puts a tappable guide picture in the bottom right corner of a screen.
 */
public final class GuideHelper {
    private GuideHelper() {
    }

    /** bottomDp and rightDp are the picture's distances from the bottom and right edges. */
    public static void showGuide(Activity activity, RelativeLayout root, int imageRes, int bottomDp, int rightDp,
                                 ViewClickListener listener) {
        // Without an Activity or a root nothing is added.
        if (activity == null || root == null) {
            return;
        }
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(imageRes);
        imageView.setOnClickListener(listener);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The dp values go through DisplayHelper.dp2px before they are used as pixel margins.
        params.bottomMargin = DisplayHelper.dp2px(bottomDp);
        params.rightMargin = DisplayHelper.dp2px(rightDp);
        // Each call adds a new ImageView and nothing here removes an earlier one, so repeated
        // calls stack pictures.
        root.addView(imageView, params);
    }
}

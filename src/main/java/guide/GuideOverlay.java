/*
 * Runs a step-by-step guide over an Activity: show builds one overlay on first use, attaches it to
 * the window's decor view and, for each step, sets that step's picture and button and places them
 * below the step's target view. The button calls next, which shows the following step or dismisses
 * the overlay and then notifies the finish listener. views, icons and nextIcons share the step
 * index, and icons.size() is the step count. setLayoutManager must come before setStartIndex for
 * the first step to scroll its list.
 */
package guide;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A guide over the whole screen: step by step it shows a guide picture under the view it is
 * about and a "next" button; the last step's button finishes the guide.
 */
public class GuideOverlay {
    public interface OnFinishListener {
        void onFinish();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public Activity activity;
    /**
     * views and nextIcons may be shorter than icons; show copes with both.
     */
    public List<View> views;
    public List<Integer> icons;
    public List<?> hints;
    public List<Integer> nextIcons;
    public RecyclerView.LayoutManager layoutManager;
    public OnFinishListener onFinishListener;
    public OnDismissListener onDismissListener;
    public FrameLayout overlay;
    public LinearLayout content;
    public ImageView guideImage;
    public ImageView nextImage;
    public int index;

    public GuideOverlay(Activity activity, List<View> views, List<Integer> icons, List<?> hints, List<Integer> nextIcons) {
        this.activity = activity;
        this.views = views;
        this.icons = icons;
        this.hints = hints;
        this.nextIcons = nextIcons;
    }

    public GuideOverlay setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** Shows the guide from this step on. */
    public GuideOverlay setStartIndex(int index) {
        // Shows at once, so a layout manager set after this call does not scroll for this step.
        show(index);
        return this;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public boolean isShowing() {
        return overlay != null && overlay.getParent() != null;
    }

    public void show(int step) {
        // A step past the last icon is ignored and the current step stays on screen.
        if (activity == null || icons == null || step >= icons.size()) {
            return;
        }
        index = step;
        // Built once; later steps reuse these views and change only their images and position.
        if (overlay == null) {
            overlay = new FrameLayout(activity);
            overlay.setBackgroundColor(Color.parseColor("#99000000"));
            // Clickable so taps on the backdrop are consumed instead of reaching the screen below.
            overlay.setClickable(true);
            content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            guideImage = new ImageView(activity);
            nextImage = new ImageView(activity);
            nextImage.setOnClickListener(v -> next());
            content.addView(guideImage);
            content.addView(nextImage);
            overlay.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (layoutManager != null) {
            layoutManager.scrollToPosition(step);
        }
        guideImage.setImageResource(icons.get(step));
        if (nextIcons != null && nextIcons.size() > 0) {
            // Steps past the end of nextIcons reuse its last entry: with two next icons, steps 1,
            // 2 and 3 all take the second.
            nextImage.setImageResource(nextIcons.get(Math.min(step, nextIcons.size() - 1)));
        }
        // The step's picture sits just under the view it is about.
        View target = views != null && step < views.size() ? views.get(step) : null;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        // Without a target the previous top margin stays, keeping the last step's position.
        if (target != null) {
            int[] location = new int[2];
            target.getLocationInWindow(location);
            // A target at window y 400 that is 120 high puts the content's top at 520.
            params.topMargin = location[1] + target.getHeight();
        }
        content.setLayoutParams(params);
        // Attached only when not already attached, so moving between steps never adds it twice.
        if (overlay.getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The next step, or the end of the guide after the last one. */
    public void next() {
        if (index + 1 < icons.size()) {
            show(index + 1);
            return;
        }
        // onDismiss fires before onFinish, and onFinish fires even if the overlay was already
        // removed.
        dismiss();
        if (onFinishListener != null) {
            onFinishListener.onFinish();
        }
    }

    public void dismiss() {
        // A second dismiss does nothing and does not call onDismiss again.
        if (isShowing()) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        }
    }
}

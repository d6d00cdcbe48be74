package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

/**
 * Small stand-in for AndroidPicker's WheelPicker/ConfirmPopup (cn.qqtheme.framework), written from
 * the app's calls; the library is not served on Maven Central. show() opens a bottom dialog with a
 * cancel / submit bar over the subclass's wheels; submit reports the choice and closes it.
 */
public abstract class WheelPicker {
    public final Activity activity;
    public Dialog dialog;
    public TextView cancelButton;
    public TextView submitButton;
    /**
     * This stub only stores lineSpaceMultiplier, dividerColor, pressedTextColor and dividerConfig.
     * show() and makeWheel() never read them, so the wheels and buttons look the same whatever
     * they hold. In AndroidPicker, these settings style the wheels and buttons.
     */
    public float lineSpaceMultiplier = 2.5f;
    public int dividerColor = 0xFF83CDE6;
    public int cancelTextColor = 0xFF000000;
    public int submitTextColor = 0xFF000000;
    public int pressedTextColor = 0xFF0288CE;
    public int textColor = 0xFF0288CE;
    public int topLineColor = 0xFFDDDDDD;
    public boolean cancelVisible = true;
    public boolean topLineVisible = true;
    public WheelView.DividerConfig dividerConfig;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** The wheels, made when the dialog opens. */
    protected abstract View makeCenterView();

    /** Reports the current choice to the listener. */
    protected abstract void onSubmit();

    public void setLineSpaceMultiplier(float multiplier) {
        lineSpaceMultiplier = multiplier;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setDividerConfig(WheelView.DividerConfig config) {
        dividerConfig = config;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setCancelVisible(boolean visible) {
        cancelVisible = visible;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setPressedTextColor(int color) {
        pressedTextColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTopLineVisible(boolean visible) {
        topLineVisible = visible;
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    /** The submit button; made by show(). */
    public TextView getSubmitButton() {
        return submitButton;
    }

    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = makeButton(android.R.string.cancel, cancelTextColor);
        cancelButton.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        submitButton = makeButton(android.R.string.ok, submitTextColor);
        submitButton.setOnClickListener(v -> {
            dialog.dismiss();
            onSubmit();
        });
        bar.addView(cancelButton);
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submitButton);
        root.addView(bar);

        View topLine = new View(activity);
        topLine.setBackgroundColor(topLineColor);
        topLine.setVisibility(topLineVisible ? View.VISIBLE : View.GONE);
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(makeCenterView());

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /** A wheel styled with this picker's text colour. */
    protected WheelView makeWheel() {
        WheelView wheel = new WheelView(activity);
        wheel.setTextColor(textColor);
        return wheel;
    }

    private TextView makeButton(int textId, int color) {
        TextView button = new TextView(activity);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        button.setText(textId);
        button.setTextColor(color);
        return button;
    }
}

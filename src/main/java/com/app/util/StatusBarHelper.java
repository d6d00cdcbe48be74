/*
 * Sets a screen's status bar colour from a colour resource and turns the light-status-bar flag on
 * or off. The two-argument form always clears the flag.
 */
package com.app.util;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Colours the status bar of a screen; darkText asks for dark icons on a light bar.
 */
public class StatusBarHelper {
    public static void setStatusBarColor(Activity activity, int colorRes) {
        setStatusBarColor(activity, colorRes, false);
    }

    public static void setStatusBarColor(Activity activity, int colorRes, boolean darkText) {
        // A null activity returns at once and changes nothing.
        if (activity == null) {
            return;
        }
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = activity.getWindow().getDecorView();
        // The current visibility flags are read first and only the light-status-bar bit is
        // changed, so any other system UI flags set earlier are kept.
        int flags = decor.getSystemUiVisibility();
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}

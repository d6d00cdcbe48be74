/*
 * onClick forwards to onViewClick, which does nothing here. The boolean constructor argument is
 * neither stored nor read.
 */
package ui;

import android.view.View;

/**
 * A click listener for the app's views: a subclass overrides onViewClick (or onClick itself).
 */
public class ViewClickListener implements View.OnClickListener {
    public ViewClickListener() {
    }

    public ViewClickListener(boolean unused) {
    }

    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

    public void onViewClick(View view) {
    }
}

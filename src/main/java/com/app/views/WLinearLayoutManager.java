/*
 * Adds no behaviour: both constructors pass their arguments on unchanged, so layout and scrolling
 * are those of LinearLayoutManager.
 */
package com.app.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager for lists inside scrolling screens.
 */
public class WLinearLayoutManager extends LinearLayoutManager {
    public WLinearLayoutManager(Context context) {
        super(context);
    }

    public WLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}

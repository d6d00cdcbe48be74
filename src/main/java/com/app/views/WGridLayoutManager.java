/*
 * Adds no behaviour: both constructors pass their arguments to GridLayoutManager unchanged, so it
 * lays out exactly like one.
 */
package com.app.views;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A GridLayoutManager for grids inside scrolling screens.
 */
public class WGridLayoutManager extends GridLayoutManager {
    public WGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public WGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}

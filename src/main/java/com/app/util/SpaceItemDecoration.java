/*
 * Gives every list item the same fixed left, right and bottom offsets in pixels, and no top
 * offset.
 */
package com.app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between list items: below each item, and at its left and right.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int bottom;
    private final int left;
    private final int right;

    public SpaceItemDecoration(int bottom, int left, int right) {
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The same offsets apply to every item, the last one included, so the list ends with a
        // bottom gap. Example: (10, 4, 4) leaves 4 px at each side and 10 px under every item.
        outRect.set(left, 0, right, bottom);
    }
}

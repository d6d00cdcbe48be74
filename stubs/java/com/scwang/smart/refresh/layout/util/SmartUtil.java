package com.scwang.smart.refresh.layout.util;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

/**
 * Small stand-in for the refresh library's SmartUtil scroll-boundary checks, written from the
 * app's calls. touch is the touch point in the view's own coordinates (or null); inside a plain
 * ViewGroup the child under the touch point decides.
 */
public final class SmartUtil {
    private SmartUtil() {
    }

    /** Whether a pull down may start a refresh: the content cannot scroll further up. */
    public static boolean canRefresh(View view, PointF touch) {
        if (view.getVisibility() == View.VISIBLE && view.canScrollVertically(-1)) {
            return false;
        }
        PointF childTouch = new PointF();
        View child = childUnder(view, touch, childTouch);
        return child == null || canRefresh(child, childTouch);
    }

    /**
     * Whether a pull up may start loading more: the content cannot scroll further down and, unless
     * contentFull allows a short content, it is long enough to have scrolled.
     */
    public static boolean canLoadMore(View view, PointF touch, boolean contentFull) {
        if (view.getVisibility() == View.VISIBLE && view.canScrollVertically(1)) {
            return false;
        }
        PointF childTouch = new PointF();
        View child = childUnder(view, touch, childTouch);
        if (child != null) {
            return canLoadMore(child, childTouch, contentFull);
        }
        return contentFull || view.canScrollVertically(-1);
    }

    /** The visible child of a plain (not itself scrolling) ViewGroup under the touch point. */
    private static View childUnder(View view, PointF touch, PointF childTouch) {
        if (touch == null || !(view instanceof ViewGroup) || view instanceof ScrollingView
                || view instanceof AbsListView || view instanceof ScrollView) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            float x = touch.x + group.getScrollX() - child.getLeft();
            float y = touch.y + group.getScrollY() - child.getTop();
            if (child.getVisibility() == View.VISIBLE && x >= 0 && y >= 0
                    && x < child.getWidth() && y < child.getHeight()) {
                childTouch.set(x, y);
                return child;
            }
        }
        return null;
    }
}

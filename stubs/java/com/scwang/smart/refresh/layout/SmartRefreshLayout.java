/*
 * Extends FrameLayout and only intercepts touch events, while the library's layout extends
 * ViewGroup and also takes part in nested scrolling; the library's setters return the layout for
 * chaining, and these return void.
 */
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * Small stand-in for SmartRefreshLayout (scwang90) 2.x, written from the app's calls; the other
 * types in this package's subpackages stand in for the library's types of the same names. The
 * library's published AARs are built against the pre-AndroidX support library (they need
 * Jetifier), so this build cannot use them.
 * A plain pull-to-refresh container around its content child: a downward drag while the content
 * is at its top calls onRefresh(this), an upward drag while it is at its bottom calls
 * onLoadMore(this). No header or footer is drawn; the content follows the finger while dragged.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    public OnRefreshLoadMoreListener listener;
    public boolean enableRefresh = true;
    public boolean enableLoadMore;
    /** Set once setEnableLoadMore(...) was called; the listener then leaves load more as it is. */
    public boolean manualLoadMore;
    public boolean noMoreData;
    public boolean refreshing;
    public boolean loading;

    private final int touchSlop;
    /** How far (px) the finger must travel for a release to start refreshing/loading. */
    private final int triggerDistance;
    private float downX;
    private float downY;
    /** 1 = pulling down (refresh), -1 = pulling up (load more), 0 = not dragging. */
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A fixed 60 dp, while the library takes the trigger point from the header or footer
        // height.
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Sets the refresh / load-more listener; load more follows it unless setEnableLoadMore(...)
     * decided.
     */
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        // Passing null turns load more off here, while the library's setter only ever turns it on.
        if (!manualLoadMore) {
            enableLoadMore = listener != null;
        }
    }

    /** Enables or disables pull-down refresh. */
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    /** Enables or disables pull-up load more. */
    public void setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
    }

    /** Finishes a running refresh and load more. */
    public void closeHeaderOrFooter() {
        refreshing = false;
        loading = false;
        resetContent();
    }

    /** With no more data a pull up does not load more. */
    public void setNoMoreData(boolean noMoreData) {
        // Only the flag changes here; the library's setter also finishes a running load when it is
        // set to true.
        this.noMoreData = noMoreData;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = startDirection(ev.getY() - downY);
                }
                return dragDirection != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = startDirection(dy);
                }
                View content = getContent();
                if (dragDirection != 0 && content != null) {
                    content.setTranslationY(dragDirection > 0 ? Math.max(0, dy) / 2 : Math.min(0, dy) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int direction = dragDirection;
                dragDirection = 0;
                resetContent();
                if (direction > 0 && dy >= triggerDistance) {
                    refreshing = true;
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (direction < 0 && -dy >= triggerDistance) {
                    loading = true;
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragDirection = 0;
                resetContent();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** The direction a drag of dy starts, or 0 when neither refresh nor load more may start. */
    private int startDirection(float dy) {
        View content = getContent();
        if (content == null || refreshing || loading) {
            return 0;
        }
        PointF touch = new PointF(downX - content.getLeft(), downY - content.getTop());
        if (dy > touchSlop && enableRefresh && SmartUtil.canRefresh(content, touch)) {
            return 1;
        }
        if (dy < -touchSlop && enableLoadMore && !noMoreData && SmartUtil.canLoadMore(content, touch, true)) {
            return -1;
        }
        return 0;
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void resetContent() {
        View content = getContent();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** A child's layout params: its background colour and spinner style. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        /**
         * These stay 0 and null whatever the XML says, because attrs are not read for them; the
         * library's params read both and extend MarginLayoutParams.
         */
        public int backgroundColor = 0;
        public SpinnerStyle spinnerStyle = null;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}

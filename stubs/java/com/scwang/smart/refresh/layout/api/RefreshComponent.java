package com.scwang.smart.refresh.layout.api;

import android.view.View;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * Small stand-in for the refresh library's RefreshComponent (a header or footer view), written
 * from the app's calls (app.refresh.RefreshComponentLayout implements it).
 */
public interface RefreshComponent {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called once the layout knows the component's height. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** Called while the component is pulled or springs back. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** Called when the finger is released past the trigger point. */
    void onReleased(RefreshLayout layout, int height, int maxDragHeight);

    /** Called when the refresh/load animation starts. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** Called when refreshing/loading ends; returns how long the finish display lasts (ms). */
    int onFinish(RefreshLayout layout, boolean success);

    /** Called for a sideways drag, when isSupportHorizontalDrag() allows it. */
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /** Whether the component follows sideways drags. */
    boolean isSupportHorizontalDrag();

    /** Called when the layout's refresh state changes. */
    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}

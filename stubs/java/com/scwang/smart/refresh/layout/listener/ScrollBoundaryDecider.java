package com.scwang.smart.refresh.layout.listener;

import android.view.View;

/**
 * Small stand-in for the refresh library's ScrollBoundaryDecider, written from the app's calls.
 */
public interface ScrollBoundaryDecider {
    /** Whether a pull down may start a refresh (the content is at its top). */
    boolean canRefresh(View content);

    /** Whether a pull up may start loading more (the content is at its bottom). */
    boolean canLoadMore(View content);
}

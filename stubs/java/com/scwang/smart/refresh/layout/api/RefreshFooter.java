package com.scwang.smart.refresh.layout.api;

/**
 * Small stand-in for the refresh library's RefreshFooter, written from the app's calls (a
 * component shown below the content).
 */
public interface RefreshFooter extends RefreshComponent {
    /** Shows or hides the "no more data" state; true when the footer supports it. */
    boolean setNoMoreData(boolean noMoreData);
}

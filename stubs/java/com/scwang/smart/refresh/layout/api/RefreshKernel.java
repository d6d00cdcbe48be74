package com.scwang.smart.refresh.layout.api;

/**
 * Small stand-in for the refresh library's RefreshKernel (what a component asks the layout for),
 * written from the app's calls.
 */
public interface RefreshKernel {
    /** Asks the layout to paint the given background colour behind the component. */
    void requestDrawBackgroundFor(RefreshComponent component, int backgroundColor);
}

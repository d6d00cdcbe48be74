/*
 * Holds only five of the library's states and none of its isTwoLevel, isDragging or other flags.
 */
package com.scwang.smart.refresh.layout.constant;

/**
 * Small stand-in for the refresh library's RefreshState, written from the app's calls. A header
 * state and its footer counterpart sit next to each other (header first).
 */
public enum RefreshState {
    None(false, false),
    PullDownToRefresh(true, false),
    PullUpToLoad(false, true),
    Refreshing(true, false),
    Loading(false, true);

    /** A header (refresh) state. */
    public final boolean isHeader;
    /** A footer (load more) state. */
    public final boolean isFooter;

    RefreshState(boolean header, boolean footer) {
        this.isHeader = header;
        this.isFooter = footer;
    }

    /** The header counterpart of a footer state; other states are returned as they are. */
    public RefreshState toHeader() {
        return isFooter ? values()[ordinal() - 1] : this;
    }

    /** The footer counterpart of a header state; other states are returned as they are. */
    public RefreshState toFooter() {
        return isHeader ? values()[ordinal() + 1] : this;
    }
}

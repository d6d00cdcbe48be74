package com.scwang.smart.refresh.layout.api;

/**
 * Small stand-in for the refresh library's RefreshLayout, written from the app's calls: the layout
 * handed to components and to onRefresh/onLoadMore. SmartRefreshLayout implements it; the app
 * only passes it on.
 */
public interface RefreshLayout {
}

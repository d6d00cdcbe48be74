/*
 * Unlike the library's, it extends neither OnRefreshListener nor OnLoadMoreListener.
 */
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Small stand-in for the refresh library's OnRefreshLoadMoreListener, written from the app's calls.
 * SmartRefreshLayout.setOnRefreshLoadMoreListener(listener) sets it; a pull down calls onRefresh, a
 * pull up onLoadMore.
 */
public interface OnRefreshLoadMoreListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}

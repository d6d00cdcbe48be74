package refresh;

/**
 * Small stand-in for the refresh library's OnRefreshLoadMoreListener, written from the app's calls.
 * SmartRefreshLayout.pe(listener) sets it; a pull down calls onRefresh, a pull up onLoadMore.
 */
public interface RefreshLoadMoreListener {
    void onRefresh(RefreshLayoutListener refreshLayout);

    void onLoadMore(RefreshLayoutListener refreshLayout);
}

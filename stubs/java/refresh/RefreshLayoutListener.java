package refresh;

/**
 * Small stand-in for the refresh library's layout interface (obfuscated here as
 * refresh.RefreshLayoutListener), written from the app's calls: the layout handed to
 * onRefresh/onLoadMore. SmartRefreshLayout implements it; the app calls nothing on it.
 */
public interface RefreshLayoutListener {
}

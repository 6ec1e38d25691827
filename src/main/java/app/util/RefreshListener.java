package app.util;

/**
 * Told when a pull-down layout was pulled far enough and let go.
 */
public interface RefreshListener {
    void onRefresh(PullRefreshLayout layout);
}

package app.util;

/**
 * Pull-to-refresh container; holds the edge an indicator (RefreshIndicatorView) stands at.
 */
public class PullToRefreshLayout {

    /** Edge of the list the refresh indicator is shown at. */
    public enum IndicatorPosition {
        TOP,
        BOTTOM
    }
}

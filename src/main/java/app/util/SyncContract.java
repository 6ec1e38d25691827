package app.util;

/**
 * Names shared by the trending-words provider and its callers.
 */
public final class SyncContract {
    /** Authority of TrendingContentProvider (AndroidManifest.xml). */
    public static final String AUTHORITY = "com.king.launcher.trendingwords";
}

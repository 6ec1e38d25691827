package app.util;

/** The search server's data as the disk cache knows it: which cached keys are the search's (kept). */
public class SearchDataManager {
    private static final String KEY_PREFIX = StringLookup.decode("");

    public static boolean isSearchKey(String key) {
        return key != null && key.startsWith(KEY_PREFIX);
    }
}

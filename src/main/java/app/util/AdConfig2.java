/*
 * Lazily builds one shared Vungle settings object with banner refresh disabled and caches it in a
 * static field; also holds static cache-size limits and a listener slot.
 */
package app.util;

import com.vungle.warren.VungleSettings;

public class AdConfig2 {

    private static Listener listener;
    private static VungleSettings settings;
    private static long minCacheBytes = 50L * 1024 * 1024; // 50 MB
    /**
     * (50 * 1024 + 1024) * 1024 = 51 * 1024 * 1024 = 53,477,376 bytes, one megabyte above the
     * minimum.
     */
    private static long maxCacheBytes = (50L * 1024 + 1024) * 1024;  // 51 MB

    /**
     * Get {@link VungleSettings}
     *
     * @return {@link VungleSettings}
     */
    public static VungleSettings getSettings() {
        if (settings == null) {
            settings = new VungleSettings.Builder()
                    .disableBannerRefresh()
                    .build();
        }

        return settings;
    }

    public static void setListener(Listener listener) {
        AdConfig2.listener = listener;
    }

    public interface Listener {
    }
}

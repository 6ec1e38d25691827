package app.util;

import java.util.concurrent.Executors;

/** Loads the theme settings ahead of the theme store's page, as ThemeApplyService does when they are not ready. */
public class CacheWarmer {
    public static void warmUp() {
        if (!AppSettings.getInstance().isReady()) {
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    AppSettings.getInstance().refresh();
                }
            });
        }
    }
}

package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock screen's background-image session: the images a shake or a swipe steps through (once they are
 * loaded), the store of the image in use (SettingsStore5) and the store of lock-screen themes.
 */
public class ThemeSession {

    /** Told once the images are loaded. */
    public interface ThemeChangeCallback {
        void onLoaded();
    }

    private static final ThemeSession instance = new ThemeSession();

    private final List<String> imageIds = new ArrayList<String>();
    private boolean loaded;
    private ThemeChangeCallback loadCallback;

    public static ThemeSession getInstance() {
        return instance;
    }

    public static SettingsStore5 getImageStore() {
        return SettingsStore5.getInstance();
    }

    public static ThemeStore getThemeStore() {
        return ThemeStore.instance;
    }

    /** The lock-screen themes: the default one; no other LockInfo is in the program, so an image gets it too. */
    public static class ThemeStore {
        private static final ThemeStore instance = new ThemeStore();

        private LockInfo defaultLockInfo;

        public synchronized LockInfo getDefaultLockInfo() {
            if (defaultLockInfo == null) {
                defaultLockInfo = new DefaultThemeEntry(AppContext2.getContext());
            }
            return defaultLockInfo;
        }

        public LockInfo getLockInfo(String imagePath) {
            return getDefaultLockInfo();
        }
    }

    public synchronized boolean isLoaded() {
        return loaded;
    }

    public synchronized void setLoadCallback(ThemeChangeCallback callback) {
        loadCallback = callback;
    }

    /** The image after the given one (the first after the last), "" when there is none. */
    public synchronized String nextImageId(String imageId) {
        if (imageIds.isEmpty()) {
            return "";
        }
        int index = imageIds.indexOf(imageId);
        return imageIds.get((index + 1) % imageIds.size());
    }
}

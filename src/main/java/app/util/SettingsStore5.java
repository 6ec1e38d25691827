/*
 * Class-wide access to the stored theme and image choice and to the active theme's resources.
 * getInstance supplies a DefaultSettings that forwards reads and writes to AppLockPrefs, and
 * getResourceCache supplies a ThemeResourceCache after running its SDK check. The cache keeps one
 * current ThemeEntry, releasing it before switching themes and falling back to a default entry
 * when a theme cannot be loaded.
 */
package app.util;

public abstract class SettingsStore5 {

    public static final String KEY_CURRENT_THEME = StringLookup.decode("");
    public static final String KEY_THEME_PATH = StringLookup.decode("");
    public static final String KEY_THEME_ID = StringLookup.decode("");
    public static final String KEY_THEME_NAME = StringLookup.decode("");
    public static final String KEY_THEME_VERSION = StringLookup.decode("");

    private static final String TAG = SettingsStore5.class.getSimpleName();

    /**
     * create builds the DefaultSettings this holder supplies; the private constructor keeps
     * classes outside SettingsStore5 from making their own.
     */
    private static final LazyValue<SettingsStore5> settingsHolder = new LazyValue<SettingsStore5>() {
        @Override
        protected SettingsStore5 create() {
            return new DefaultSettings();
        }
    };

    private static final LazyValue<ThemeResourceCache> themeHolder = new LazyValue<ThemeResourceCache>() {
        @Override
        protected ThemeResourceCache create() {
            return new ThemeResourceCache();
        }
    };

    public static synchronized SettingsStore5 getInstance() {
        return settingsHolder.get();
    }

    /**
     * The check runs on every call, not only the first, before the cached instance is returned.
     */
    public static synchronized ThemeResourceCache getResourceCache() {
        themeHolder.get().syncWithLoader();
        return themeHolder.get();
    }

    public abstract void setCurrentTheme(String folderName);

    public abstract String getCurrentTheme();

    public abstract void setCurrentImage(String imageId);

    public abstract String getCurrentImage();

    /**
     * Holds no state of its own, so the settings instance and the resource cache, which extends
     * this class, read and write the same AppLockPrefs values.
     */
    static class DefaultSettings extends SettingsStore5 {
        private DefaultSettings() {
        }

        @Override
        public void setCurrentTheme(String folderName) {
            AppLockPrefs.getInstance().setCachedTheme(folderName);
        }

        @Override
        public String getCurrentTheme() {
            return AppLockPrefs.getInstance().getCachedTheme();
        }

        @Override
        public void setCurrentImage(String imageId) {
            AppLockPrefs.getInstance().setCurrentImage(imageId);
        }

        @Override
        public String getCurrentImage() {
            return AppLockPrefs.getInstance().getCurrentImage();
        }
    }


    /**
     * cache theme resources
     */
    public static class ThemeResourceCache extends DefaultSettings {
        private ThemeEntry currentEntry = null;

        private ThemeResourceCache() {
            super();
        }

        /**
         * Reinitialises the SDK when it reports itself expired; otherwise it only logs, and only
         * when debug logging is on.
         */
        private synchronized void syncWithLoader() {
            if (SdkUtils.isExpired()) {
                SdkUtils.init();
            } else {
                if (LogHub.debugEnabled) {
                    LogHub.log(TAG, StringLookup.decode(""));
                }
            }
        }

        /**
         * For the name compared first, an existing DefaultThemeEntry is kept, while a null,
         * AppComponentInfo or EmptyThemeEntry current entry is released and replaced. For any
         * other name only an AppComponentInfo with a matching label is reused; anything else is
         * released and reloaded. With entry A current, asking for B releases A and loads B, and
         * asking for B again returns that same object unless loading fell back to a
         * DefaultThemeEntry.
         */
        public ThemeEntry getEntry(String theme) {
            if (StringLookup.decode("").equals(theme)) {
                if (currentEntry == null || currentEntry instanceof AppComponentInfo
                        || currentEntry instanceof EmptyThemeEntry) {
                    if (currentEntry != null) {
                        currentEntry.release();
                    }
                    currentEntry = new DefaultThemeEntry(AppContext2.getContext());
                }
            } else {
                if (currentEntry != null && currentEntry instanceof AppComponentInfo) {
                    AppComponentInfo appInfo = (AppComponentInfo) currentEntry;
                    if (!appInfo.getLabel().equals(theme)) {
                        currentEntry.release();
                        currentEntry = loadEntry(theme);
                    }
                } else {
                    if (currentEntry != null) {
                        currentEntry.release();
                    }
                    currentEntry = loadEntry(theme);
                }
            }

            return currentEntry;
        }

        /**
         * Uses the theme name stored in AppLockPrefs, so a fallback in loadEntry changes what the
         * next call asks for.
         */
        public ThemeEntry getCurrentEntry() {
            return getEntry(getCurrentTheme());
        }

        /**
         * When the config cannot be loaded or has no text style, the stored current theme is
         * overwritten and a DefaultThemeEntry is returned; only a config with a style yields an
         * AppComponentInfo.
         */
        private ThemeEntry loadEntry(String theme) {
            ConfigLoader3 loader = ConfigLoader3.load(theme);
            ThemeEntry entry = null;
            if (loader == null) {
                if (LogHub.debugEnabled) {
                    LogHub.log(TAG, StringLookup.decode("") + theme);
                }
                setCurrentTheme(StringLookup.decode(""));
                entry = new DefaultThemeEntry(AppContext2.getContext());
            } else {
                ConfigLoader3.TextStyle style = loader.getStyle();
                if (style == null) {
                    if (LogHub.debugEnabled) {
                        LogHub.log(TAG, StringLookup.decode("") + theme);
                    }
                    setCurrentTheme(StringLookup.decode(""));
                    entry = new DefaultThemeEntry(AppContext2.getContext());
                } else {
                    entry = new AppComponentInfo(AppContext2.getContext(), style);
                }
            }
            return entry;
        }

    }
}

package app.util;

/** The host switches of the lock screen that AppLockInitializer hands to the app lock. */
public class ConfigProvider {

    public static AppContext2.Config getConfig() {
        return new AppContext2.Config() {
            @Override
            public boolean isSupported() {
                return AppLockManager.getInstance().isSupported();
            }

            @Override
            public boolean isFloatingEnabled() {
                return AppLockPrefs.getInstance().isFloatingWindowEnabled();
            }

            /** The program has no show-your-wallpaper campaign. */
            @Override
            public boolean isSywEnabled() {
                return false;
            }

            @Override
            public boolean isSywSuppressed() {
                return false;
            }
        };
    }
}

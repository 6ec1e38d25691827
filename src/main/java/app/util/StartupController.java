package app.util;

import android.text.TextUtils;

/** The newest version code the update config announced (defaultVersion while none is known). */
public final class StartupController {
    public static final int defaultVersion = -1;
    public static int remoteVersion = readRemoteVersion();

    private StartupController() {
    }

    private static int readRemoteVersion() {
        try {
            String code = SettingsStore2.getInstance().getRemoteVersionCode();
            return TextUtils.isEmpty(code) ? defaultVersion : Integer.parseInt(code);
        } catch (RuntimeException e) {
            return defaultVersion;
        }
    }
}

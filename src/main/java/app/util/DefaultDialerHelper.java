package app.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/** Which dialer calls and contacts open with: the launcher's own (the contact setting's launcher mode) or the system's. */
public class DefaultDialerHelper {

    public static boolean isDefaultDialer() {
        return SettingsStore2.getInstance().isLauncherMode();
    }

    /** Opens the system's default apps settings. */
    public static void openDefaultSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

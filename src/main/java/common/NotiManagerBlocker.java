package common;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/** Whether the notification manager must stay hidden on this device: it has no page to grant notification access. */
public final class NotiManagerBlocker {
    private NotiManagerBlocker() {
    }

    public static boolean isBlocked(Context context) {
        return new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                .resolveActivity(context.getPackageManager()) == null;
    }
}

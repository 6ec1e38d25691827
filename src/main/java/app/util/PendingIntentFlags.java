package app.util;

import android.app.PendingIntent;
import android.os.Build;

/**
 * PendingIntent flags for the running platform: from Android 12 a PendingIntent must say whether it is mutable.
 */
public class PendingIntentFlags {
    public static int applyFlags(int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }

    public static int adjust(int flags) {
        return applyFlags(flags);
    }
}

package applock.util;

import android.content.Context;
import android.os.Build;

/** A one-line description of the device for logs. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String describe(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.SDK_INT;
    }
}

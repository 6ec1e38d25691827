/*
 * Returns a device model name by trying a reflective static lookup by key first, then Build.MODEL,
 * then the caller's fallback when both are empty.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

public abstract class DeviceInfo3 {

    public static String getDeviceModel(String key, String fallback) {
        String model;
        model = ReflectionHelper.invokeStatic(key);
        if (TextUtils.isEmpty(model)) {
          if (!TextUtils.isEmpty(Build.MODEL))
            model = Build.MODEL;
        }
        if (TextUtils.isEmpty(model)) {
            model = fallback;
        }

        return model;
    }
}

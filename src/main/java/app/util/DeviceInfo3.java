package app.util;

import android.os.Build;
import android.text.TextUtils;

public abstract class DeviceInfo3 {

    public static String getDeviceModel(String s, String s1) {
        String s2;
        s2 = ReflectionHelper.invokeStatic(s);
        if (TextUtils.isEmpty(s2)) {
          if (!TextUtils.isEmpty(Build.MODEL))
            s2 = Build.MODEL;
        }
        if (TextUtils.isEmpty(s2)) {
            s2 = s1;
        }

        return s2;
    }
}

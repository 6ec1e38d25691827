package app.util;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

public class WindowTypeCompat {

    // From O on, windows over other apps must use TYPE_APPLICATION_OVERLAY
    public static int adjustWindowType(Context context, int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return type;
    }
}

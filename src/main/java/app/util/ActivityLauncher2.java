package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** Opens the launcher's own screens; tells whether they take the Holo theme (devices before Material). */
public class ActivityLauncher2 {

    public static boolean launch(Context context, Intent intent) {
        return IntentLauncher.launch(context, intent);
    }

    public static boolean isHoloTheme() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}

package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

/** Opens the app lock's screens (lock screen, intruder selfie pages) and inflates their views. */
public class IntruderSelfieLauncher {

    public static boolean launch(Context context, Intent intent) {
        return IntentLauncher.launch(context, intent);
    }

    public static void start(Activity activity, Intent intent) {
        IntentLauncher.launch(activity, intent);
    }

    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}

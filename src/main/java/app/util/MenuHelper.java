package app.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The settings screen that asked the launcher to reload; the launcher lets go of it on destroy. */
public class MenuHelper {

    private WeakReference<Activity> activityRef;

    public MenuHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void destroy() {
        activityRef = null;
    }
}

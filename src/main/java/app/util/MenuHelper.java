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

    /** The launcher is done with the reload: the settings screen, if still there, refreshes (closes its wait dialog). */
    public void refresh() {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity instanceof Refreshable3) {
            ((Refreshable3) activity).refresh();
        }
    }
}

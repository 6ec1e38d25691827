package applock.session;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The app whose lock is being handled by the password screen. */
public class LockSession {
    private String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** The label of the session's app; empty with no app. */
    public String getAppLabel(Context context) {
        if (packageName == null || context == null) {
            return "";
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Forgets the session's app. */
    public void reset() {
        packageName = null;
    }

    /** Nothing of the session is cached, so there is nothing to reload. */
    public void refresh() {
    }
}

package app.util;

import android.app.Activity;
import android.os.Build;

import java.util.HashSet;

/** What the app lock needs before it locks: usage access (Android 5 on), and the apps it offers to lock first. */
public class LockPermissionHelper {

    public boolean isPermissionNeeded(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public boolean isGranted() {
        return AppLockUtils.hasUsageAccess(AppContext2.getAppContext());
    }

    /** The apps recommended for locking (the default set). */
    public HashSet<String> getLockablePackages() {
        return AppLockUtils.getDefaultWhitelist();
    }
}

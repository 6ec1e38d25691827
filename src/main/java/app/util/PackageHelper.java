package app.util;

import android.content.Intent;

import com.king.launcher.LauncherApplication;

/**
 * Package-name helpers of AppUtils2: blank test and the launch intent of an installed package.
 */
public final class PackageHelper {

    private PackageHelper() {
    }

    public static boolean isBlank(String text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The package's launcher-activity intent, or null when it has none. */
    public static Intent getLaunchIntent(String packageName) {
        return LauncherApplication.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /** The launch intent in a new task, to start from a non-activity context. */
    public static Intent getPackageIntent(String packageName) {
        Intent intent = getLaunchIntent(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}

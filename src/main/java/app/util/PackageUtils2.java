/*
 * Looks up installed packages through the PackageManager. getApplicationInfo returns a package's
 * ApplicationInfo or null. getApplicationLabel turns that into a display label and falls back to
 * the package name when the lookup fails.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public final class PackageUtils2 {

    public static final String KEY_PRIMARY = StringDecoder.decode("");
    public static final String KEY_SECONDARY = StringDecoder.decode("");
    public static final String KEY_TERTIARY = StringDecoder.decode("");
    public static int MODE_ACTIVE = 1;
    public static int MODE_IDLE = 0;
    public static int MODE_PENDING = 2;

    private static final String MISSING_CONTEXT_WARNING = StringDecoder.decode("");
    private static final String MARKER_FIRST = StringDecoder.decode("");
    private static final String MARKER_SECOND = StringDecoder.decode("");
    private static final String MARKER_THIRD = StringDecoder.decode("");
    private static final String MARKER_EXTRA = StringDecoder.decode("");

    public static ApplicationInfo getApplicationInfo(Context context, String packageName) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // An empty or null package name skips the lookup, and the method returns null.
        boolean isEmpty = TextUtils.isEmpty(packageName);
        ApplicationInfo applicationInfo = null;
        if (!isEmpty) {
            try {
                // Flags 0 request no extra package data; a missing package or any other lookup
                // error is caught and yields null.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    applicationInfo = packageInfo.applicationInfo;
                }
            } catch (Exception e) {
            }
        }
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        return applicationInfo;
    }

    public static String getApplicationLabel(Context context, String packageName) {
        String label;
        // The global application context is checked first: when it is null the result is null with
        // a warning, even if a context was passed.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(MISSING_CONTEXT_WARNING);
            label = null;
        } else if (context != null) {
            ApplicationInfo applicationInfo = getApplicationInfo(context, packageName);
            if (applicationInfo != null) {
                label = context.getPackageManager().getApplicationLabel(applicationInfo).toString();
            } else {
                // A package that cannot be found still gets a label, namely the package name
                // itself, so an unknown "a.b.c" yields "a.b.c".
                label = packageName;
            }
        } else {
            // A null context also gives a null label.
            label = null;
        }
        HashSet markers = new HashSet();
        markers.add(MARKER_FIRST);
        markers.add(MARKER_SECOND);
        markers.add(MARKER_THIRD);
        if (markers.isEmpty()) {
            return null;
        }
        markers.add(MARKER_EXTRA);
        return label;
    }
}

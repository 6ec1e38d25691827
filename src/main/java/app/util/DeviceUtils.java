/*
 * Decides whether a set of device checks pass, using Build fields, one system property, the app's
 * own package flags and a method call made through reflection, and it opens a settings screen for
 * the app. isVendorDevice matches Build fields, while getSystemProperty reads one property that
 * isTargetRom, isPropertyMatchA and isPropertyMatchB compare against different decoded values.
 * isPolicyAllowed and checkSystemPackage use those tests to choose between isDebuggable,
 * checkEnvironment and invokeCheck, and openAppSettings uses the same tests to pick an intent
 * shape. All members are static and share no fields, but they read contexts from BaseApplication
 * and LauncherApplication.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemProperties;
import android.util.Log;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;

public class DeviceUtils {
    /**
     * Returns isDebuggable's result, and turns any exception it throws into false.
     */
    public static boolean checkSafely() {
        try {
            if (!isDebuggable()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Builds one intent carrying the launcher's package name and passes it to
     * DefaultAppResolver.startActivitySafely. On API 9 and above, when no property test matches,
     * the intent is sent with only the new-task flag set.
     */
    public static void openAppSettings() {

        Context context = BaseApplication.getAppContext();
        // Returns early only when a BaseApplication context exists but reports no package name; a
        // null context goes on to the LauncherApplication check.
        if (context != null && context.getPackageName() == null) {
            return;
        }
        Context appCtx = LauncherApplication.getInstance();
        if (appCtx == null) {
            return;
        }

        String pkgName = appCtx.getPackageName();
        if (pkgName == null) {
            return;
        }

        Intent intent = new Intent();
        // NEW_TASK is needed because the activity is started from the application instance, not
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= 9) {
            // isTargetRom is tried first, so its data-URI form wins over the explicit-component
            // form used for isPropertyMatchA.
            if (isTargetRom()) {
                intent.setAction(StringDecoder.decode(""));
                intent.setData(Uri.parse(StringDecoder.decode("") + pkgName));
            } else if (isPropertyMatchA()) {
                intent.setAction(StringDecoder.decode(""));
                intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), pkgName);
            }
        } else {

            // Below API 9, the key for the package-name extra depends on whether the SDK is
            // exactly 8.
            final String appPkgName = StringDecoder.decode(Build.VERSION.SDK_INT == 8 ? "" : "");

            intent.setAction(StringDecoder.decode(""));
            intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(appPkgName, pkgName);
        }

        DefaultAppResolver.startActivitySafely(LauncherApplication.getInstance(), intent);
        BaseApplication.getAppContext();
    }

    public static boolean isPolicyAllowed() {
        boolean allowed;
        // The list always holds three entries (indices 0, 2 and 4), so this branch is decided by
        // isVendorDevice.
        if (!new ArrayList<String>(5) {
            {
                for (int index = 0; index < 5; index++) {
                    if (index % 2 == 0) {
                        add(StringDecoder.decode("") + index);
                    }
                }
            }
        }.isEmpty() && isVendorDevice()) {
            // On a vendor device, the target ROM defers to isDebuggable, and property values A or
            // B defer to checkEnvironment. Any other property value gives false.
            if (isTargetRom()) {
                allowed = isDebuggable();
            } else if (isPropertyMatchA() || isPropertyMatchB()) {
                allowed = checkEnvironment();
            } else {
                allowed = false;
            }
        } else {
            allowed = false;
        }
        HashSet<String> markers = new HashSet<String>(8) {
            {
                add(StringDecoder.decode(""));
                add(StringDecoder.decode(""));
            }
        };
        // At least one entry was added, so this early return is not taken and the method returns
        // allowed.
        if (markers.isEmpty()) {
            return false;
        }
        markers.add(StringDecoder.decode(""));
        return allowed;
    }

    public static boolean isVendorDevice() {
        // The Build fields are tested in order (DISPLAY upper-cased, MODEL, DEVICE, MANUFACTURER,
        // PRODUCT), and the first match decides. With no app context, a warning is logged and
        // false is returned without reading Build.
        boolean isVendor = false;
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (Build.DISPLAY != null && Build.DISPLAY.toUpperCase().contains(StringDecoder.decode(""))) {
            isVendor = true;
        } else if (Build.MODEL != null && Build.MODEL.contains(StringDecoder.decode(""))) {
            isVendor = true;
        } else if (Build.DEVICE != null && Build.DEVICE.contains(StringDecoder.decode(""))) {
            isVendor = true;
        } else if (Build.MANUFACTURER == null || !Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(""))) {
            if (Build.PRODUCT != null && Build.PRODUCT.contains(StringDecoder.decode(""))) {
                isVendor = true;
            }
        } else {
            isVendor = true;
        }
        // This log runs on every path, whatever the result.
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return isVendor;
    }

    public static boolean isTargetRom() {
        String prop = getSystemProperty();
        // The comparison is exact and case-sensitive, unlike the two isPropertyMatch tests, which
        // ignore case.
        if (prop.equals(StringDecoder.decode(""))) {
            return true;
        }
        return false;
    }

    /**
     * Reads one fixed property with a decoded default and maps null to "", so the three comparison
     * methods can call equals on the result without a null check.
     */
    private static String getSystemProperty() {
        String actualUid;
        String prop = StringDecoder.decode("");
        String defval = StringDecoder.decode("");
        actualUid = SystemProperties.get(prop, defval);
        return actualUid == null ? "" : actualUid;
    }

    public static boolean isPropertyMatchA() {
        String prop = getSystemProperty();
        if (prop.equalsIgnoreCase(StringDecoder.decode(""))) {
            return true;
        }
        return false;
    }

    public static boolean isPropertyMatchB() {

        String prop = getSystemProperty();
        if (prop.equalsIgnoreCase(StringDecoder.decode(""))) {
            return true;
        }
        return false;
    }

    public static boolean checkSystemPackage() {

        boolean allowed;
        // As in isPolicyAllowed, this list always has three entries, so the else branch always
        // runs.
        if (new ArrayList<String>(5) {
            {
                for (int index = 0; index < 5; index++) {
                    if (index % 2 == 0) {
                        add(StringDecoder.decode("") + index);
                    }
                }
            }
        }.isEmpty()) {
            allowed = false;
        } else {
            Context context;
            if (isVendorDevice() && (isPropertyMatchA() || isPropertyMatchB())) {
                context = LauncherApplication.getInstance();
                // The check runs with op 50 against the launcher's own uid and package name.
                allowed = invokeCheck(context, context.getApplicationInfo().uid, context.getPackageName(), 50);
            } else if (isVendorDevice() && isTargetRom()) {

                // The flag bit depends on the API level: API 21 tests 67108864 and API 18 tests
                // 1073741824. allowed is true only for a non-system app with that bit set.
                int flag = Build.VERSION.SDK_INT > 18 ? 67108864 : 1073741824;
                Context appContext = LauncherApplication.getInstance().getApplicationContext();
                String pkgName = appContext.getPackageName();
                try {
                    PackageManager packageManager = appContext.getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    if (!isSystemApp(appInfo) && (appInfo.flags & flag) != 0) {
                        allowed = true;
                    } else {
                        allowed = false;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    allowed = false;
                }
            } else {
                allowed = false;
            }
        }
        HashSet<String> markers = new HashSet<String>() {
            {
                add(StringDecoder.decode(""));
                add(StringDecoder.decode(""));
                add(StringDecoder.decode(""));
            }
        };
        if (markers.isEmpty()) {
            return false;
        }
        markers.add(StringDecoder.decode(""));
        return allowed;
    }

    /**
     * Gives false unless the property matches the target ROM. Otherwise it returns true when a
     * flag bit on the launcher's own ApplicationInfo is clear.
     */
    public static boolean isDebuggable() {
        if (!isTargetRom()) {
            return false;
        }
        boolean debuggable = false;

        Context context = LauncherApplication.getInstance();
        String pkgName = context.getPackageName();
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // API 19 and above tests bit 0x2000000, and older releases test 0x8000000.
            if (Build.VERSION.SDK_INT >= 19) {
                if ((appInfo.flags & 0x2000000) == 0) {
                    debuggable = true;
                } else {
                    debuggable = false;
                }
            } else {
                if ((appInfo.flags & 0x8000000) == 0) {
                    debuggable = true;
                } else {
                    debuggable = false;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            debuggable = false;
        }
        // This test comes after the lookup, so below API 16 the result is always false whatever
        // the flags are.
        if (Build.VERSION.SDK_INT < 16) {
            return false;
        }
        return debuggable;
    }

    public static boolean checkEnvironment() {
        // allowed starts as true, and only invokeCheck with op 24 changes it. Any throwable during
        // the lookup or the call leaves it true.
        boolean allowed = true;
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return false;
        }
        Context appCtx = LauncherApplication.getInstance();
        String pkgName = appCtx.getPackageName();


        try {
            PackageManager packageManager = appCtx.getPackageManager();
            PackageInfo pkgInfo = packageManager.getPackageInfo(pkgName, 0);
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            int uid = appInfo.uid;
            allowed = invokeCheck(appCtx, uid, pkgName, 24);
        } catch (Throwable throwable) {
        }

        // The package name is checked only when an app context is present; a null context returns
        // allowed unchanged.
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            return allowed;
        }
        if (appContext.getPackageName() == null) {
            return false;
        }

        return allowed;
    }

    // Obtains an object through reflection on the context, then calls an (int, int, String) method on it;
    // the check passes unless the result equals a constant read from the same class.
    private static boolean invokeCheck(Context context, int uid, String pkgName, int op) {
        // isAllow becomes false only when the call's result equals the expected constant, when the
        // field is not a String, or when any exception is thrown.
        boolean isAllow = true;
        int expect = -1;
        int actual = -1;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return false;
        }
        try {
            Class<?> contextClass = Class.forName(StringDecoder.decode(""));
            Field field = contextClass.getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            // For a static field the receiver argument is ignored, so passing the Class object
            // here reads the static value.
            Object obj = field.get(contextClass);
            if (obj instanceof String) {
                String fieldValue = (String) obj;
                // The String read from the field is passed to a public one-argument method on the
                // given context, and that call returns the object the check runs on.
                Object handle = contextClass.getMethod(StringDecoder.decode(""), String.class).invoke(context, fieldValue);
                Class<?> handleClass = Class.forName(StringDecoder.decode(""));
                Field field2 = handleClass.getDeclaredField(StringDecoder.decode(""));
                field2.setAccessible(true);
                expect = field2.getInt(handleClass);
                Method checkMethod = handleClass.getMethod(StringDecoder.decode(""), int.class, int.class, String.class);
                // The result is unboxed as Integer. A different return type throws
                // ClassCastException, which the outer catch turns into false.
                actual = (Integer) checkMethod.invoke(handle, op, uid, pkgName);
                if (actual == expect) {
                    isAllow = false;
                }
                try {
                    // Logging failures are swallowed so they cannot change the result.
                    Log.i(StringDecoder.decode(""), StringDecoder.decode("") + isAllow + StringDecoder.decode("") + expect + StringDecoder.decode("") + actual);
                } catch (Exception exception) {
                }
            } else {
                isAllow = false;
            }
        } catch (Exception exception) {
            isAllow = false;
        }


        // The app context is checked again after the reflective calls, and false is returned if it
        // has become null.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return false;
        }
        return isAllow;
    }

    public static boolean isSystemApp(ApplicationInfo appInfo) {
        // Tests only FLAG_SYSTEM on the given ApplicationInfo.
        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return true;
        }
        return false;
    }
}

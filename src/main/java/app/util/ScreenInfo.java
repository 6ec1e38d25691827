/*
 * Package-manager queries about this app and other packages: a lazily cached version code, version
 * name and package name; a version lookup and an install check for a named package; a system-flag
 * check; the package and label of the activity that resolves a looked-up intent; and toggling a
 * component. The cache fields are static and stay null until a lookup succeeds. Several methods
 * skip the query and return a default when BaseApplication has no application context.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class ScreenInfo {
    private static final String logTag = StringLookup.decode("");

    /**
     * While these are null, each getter call queries the package manager again.
     */
    private static String cachedVersionCode;
    private static String cachedVersionName;
    private static String cachedPackageName;

    public static String getCachedVersionCode(Context context) {
        if (cachedVersionCode != null) {
            return cachedVersionCode;
        }
        cacheVersionInfo(context);
        return cachedVersionCode;
    }

    /**
     * Returns versionCode, 0 when there is no application context, and -1 when context or
     * packageName is null or empty or the lookup throws.
     */
    public static int getPackageVersionCode(Context context, String packageName) {
        Context ctx = BaseApplication.getAppContext();

        int versionCode = -1;
        if (ctx == null) {
            versionCode = 0;
        } else if (context != null && packageName != null && packageName.length() > 0) {
            PackageManager pm = context.getPackageManager();
            try {
                versionCode = pm.getPackageInfo(packageName, 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AppLog2.info(StringLookup.decode(""),  StringLookup.decode("")+System.currentTimeMillis());


        return versionCode;
    }

    public static String getCachedVersionName(Context context) {
        if (cachedVersionName != null) {
            return cachedVersionName;
        }
        cacheVersionInfo(context);
        return cachedVersionName;
    }

    /**
     * Synchronized, and the null check inside it lets a second caller skip the query once the
     * first has filled both fields; a versionCode of 42 is stored as "42".
     */
    private static synchronized void cacheVersionInfo(Context context) {
        if (BaseApplication.getAppContext() != null) {
            if (cachedVersionCode == null && context != null) {
                try {
                    PackageManager pinfo = context.getPackageManager();
                    PackageInfo packInfo = pinfo.getPackageInfo(context.getPackageName(), 0);
                    cachedVersionCode =  Integer.toString(packInfo.versionCode);
                    cachedVersionName = packInfo.versionName;

                } catch (PackageManager.NameNotFoundException e) {
                    Log.e(logTag, StringLookup.decode("") + context.getPackageName());
                }
            }
        }

        AppLog2.debug(StringLookup.decode(""),  StringLookup.decode(""));

    }

    /**
     * An empty cached name counts as missing; context must be non-null, since cachePackageName
     * calls getPackageName on it directly.
     */
    public static String getCachedPackageName(Context context) {
        if (!TextUtils.isEmpty(cachedPackageName)) {
            return cachedPackageName;
        }
        cachePackageName(context);
        return cachedPackageName;
    }

    private static void cachePackageName(Context context) {
        cachedPackageName = context.getPackageName();
    }

    /**
     * True only when the looked-up package is installed and its ApplicationInfo has FLAG_SYSTEM
     * set; that package is queried twice.
     */
    public static boolean isSystemApp(Context context) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());

        boolean isSystemApp = false;
        if (isPackageInstalled(context, StringLookup.decode(""))) {
            PackageInfo pmi = getPackageInfo(context, StringLookup.decode(""));
            if (pmi != null && (pmi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                isSystemApp = true;
            }
        }

        AppLog2.debug(  StringLookup.decode(""),  StringLookup.decode(""));
        return isSystemApp;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {

        AppLog2.verbose( StringLookup.decode(""),  StringLookup.decode(""));

        boolean installed = false;
        if (context != null && packageName != null) {
            try {
                // Any exception counts as not installed, not only NameNotFoundException.
                context.getPackageManager().getPackageInfo(packageName, 256);
                installed = true;
            } catch (Exception e) {
                // not installed
            }
        }


        Context ctx = BaseApplication.getAppContext();

        if (ctx != null)
            AppLog2.infoDefault(ctx.getPackageName());

        return installed;
    }


    /**
     * Same query as isPackageInstalled, but returns the PackageInfo, or null for a null argument
     * or a failed lookup.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        AppLog2.error(StringLookup.decode(""),  StringLookup.decode(""));

        PackageInfo pInfo = null;
        if (context != null && packageName != null) {
            try {
                pInfo = context.getPackageManager().getPackageInfo(packageName, 256);
            } catch (Exception e) {
                // not installed
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return pInfo;
    }



    /**
     * Returns the label of the default activity for a looked-up action and category, or null when
     * nothing resolves or a context is missing, and an empty string when the resolved package
     * matches a looked-up name.
     */
    public static String getResolvedActivityLabel(Context context) {
        String appLabel = null;

        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                Intent intent = new Intent(StringLookup.decode(""));
                intent.addCategory(StringLookup.decode(""));
                ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

                if (info != null && info.activityInfo != null && info.activityInfo.packageName != null) {
                    appLabel = info.activityInfo.packageName.equals( StringLookup.decode("")) ?  "" : info.activityInfo.loadLabel(pm).toString();
                }
            }
        }

        String key = StringLookup.decode("");
        int length = key.length();
        StringBuilder builder = new StringBuilder(key + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            builder.append(key.charAt(i));
        }
        return appLabel;
    }

    /**
     * Same resolution as the label method, returning the package name instead; an exception from
     * resolveActivity counts as no match.
     */
    public static String getResolvedActivityPackage(Context context) {
        AppLog2.error( StringLookup.decode(""),  StringLookup.decode(""));

        String packageName = null;
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                Intent intent = new Intent(StringLookup.decode(""));
                intent.addCategory(StringLookup.decode(""));
                ResolveInfo info = null;
                try {
                    info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                } catch (Exception e) {
                    // no resolvable activity
                }
                if (info != null && info.activityInfo != null && info.activityInfo.packageName != null) {
                    packageName = info.activityInfo.packageName.equals( StringLookup.decode("")) ?  "" : info.activityInfo.packageName;
                }
            }
        }

        HashSet names = new HashSet(10);
        names.add(StringLookup.decode(""));
        names.add(StringLookup.decode(""));
        if (names.isEmpty()){
            return null;
        }
        names.add(StringLookup.decode(""));

        return packageName;
    }


    /**
     * The empty string returned for the matched looked-up package also yields false here.
     */
    public static boolean isSelfResolved(Context context) {
        boolean isSelf = false;

        Context ctx = BaseApplication.getAppContext();
        if (ctx != null && context != null) {
            String packageName = context.getPackageName();
            String resolvedPackage = getResolvedActivityPackage(context);
            if (!TextUtils.isEmpty(resolvedPackage) && !TextUtils.isEmpty(packageName) && resolvedPackage.equals(packageName)) {
                isSelf = true;
            }
        }

        AppLog2.info(  StringLookup.decode(""),  StringLookup.decode("")+System.currentTimeMillis());
        return isSelf;
    }

    /**
     * Applies to the named class in the caller's own package; DONT_KILL_APP keeps the process
     * running, and failures are ignored.
     */
    public static void setComponentEnabled(Context context, boolean enabled, String className) {
        Context ctx = BaseApplication.getAppContext();

        if (ctx == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            try {
                PackageManager pm = context.getPackageManager();
                ComponentName componentName = new ComponentName(context, className);
                int flag = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                pm.setComponentEnabledSetting(componentName, flag,  PackageManager.DONT_KILL_APP);
            } catch (Exception e) {
                // component could not be changed
            }
        }

        AppLog2.debug( StringLookup.decode(""),  StringLookup.decode(""));
    }

}

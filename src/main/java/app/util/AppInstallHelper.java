/*
 * Answers package questions through the platform PackageManager and opens an app's store listing.
 * The private constructor leaves the static instance field as the only way in. Its three methods
 * keep no state between calls. One compares this app's package with the first package registered
 * for its uid, one checks whether a named package can be looked up, and one builds a view intent
 * for a store details page. Each method returns a boolean and prints the stack trace of any
 * exception it catches.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AppInstallHelper {
    public static final AppInstallHelper instance = new AppInstallHelper();

    public final boolean isInstalledByUid(@NonNull Context context) {
        Preconditions3.checkNotNullParameter(context, "context");
        String pkgName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        Preconditions3.checkNotNullExpressionValue(pm, "context.packageManager");
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            Preconditions3.checkNotNullExpressionValue(appInfo, "packageManager.getApplic\u2026ageManager.GET_META_DATA)");
            // The uid is this app's own, so the array lists the packages sharing that uid, and
            // only its first entry is compared with this app's package name.
            String[] pkgs = pm.getPackagesForUid(appInfo.uid);
            Object _pkgName = pkgs != null ? pkgs[0] : null;
            if (_pkgName == null) {
                _pkgName = true;
            }
            boolean isInstalled = Preconditions3.areEqual(pkgName, _pkgName);
            return isInstalled;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 判断application是否已安装
     */
    public final boolean isPackageInstalled(@Nullable Context context, @NonNull String pkgName) {
        Preconditions3.checkNotNullParameter(pkgName, "pkgName");
        // A null context or an empty name returns false without asking the system.
        if (context != null && !TextUtils.isEmpty((CharSequence) pkgName)) {
            try {
                PackageManager pm = context.getPackageManager();
                // getPackageInfo throws NameNotFoundException for an unknown package, and the
                // catch turns that or any other exception into false, so reaching the return below
                // means the lookup succeeded.
                pm.getPackageInfo(pkgName, 0);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 打开Appliction在Google Play商店中的管理页面
     */
    public final boolean openInMarket(@Nullable Context context, @NonNull String packageName) {
        Preconditions3.checkNotNullParameter(packageName, "packageName");
        if (context == null) {
            return false;
        } else if (TextUtils.isEmpty((CharSequence) packageName)) {
            return false;
        } else if (!PlayServicesChecker.isAvailable(context.getApplicationContext())) {
            return false;
        } else {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=" + packageName));
            // Pinning the store app's package makes the market URI open only there; if no activity
            // resolves it, the same intent is retried below with the web details URL.
            intent.setPackage("com.android.vending");
            // NEW_TASK lets the intent start from a non-activity context such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context applicationContext = context.getApplicationContext();
            Preconditions3.checkNotNull(applicationContext);
            if (intent.resolveActivity(applicationContext.getPackageManager()) != null) {
                context.startActivity(intent);
                return true;
            } else {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                // Clearing the package lets any handler of the https URL, such as a browser,
                // resolve the intent.
                intent.setPackage((String) null);
                if (intent.resolveActivity(context.getApplicationContext().getPackageManager()) != null) {
                    try {
                        context.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
    }

    private AppInstallHelper() {
    }
}

/*
 * Reads installed-app metadata through PackageManager: label, icon and icon bitmap by package
 * name, the package a PendingIntent points to, and whether a name equals the app's own decoded
 * package. Label and icon lookups of uninstalled packages return null instead of throwing.
 */
package app.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class PackageInfoHelper {

    public static final String ownPackage = StringLookup.decode("");

    public static String getAppLabel(Context context, String pkgName) {
        try {

            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);

            return packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Drawable getAppIcon(Context context, String pkgName) {
        try {
            PackageManager pm = context.getPackageManager();

            PackageInfo appInfo = pm.getPackageInfo(pkgName, 0);
            Drawable icon = appInfo.applicationInfo.loadIcon(pm);
            return icon;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Bitmap getAppBitmap(Context context, String pkgName) {
        Drawable drawablecon = getAppIcon(context, pkgName);
        Bitmap bm = null;
        if (drawablecon != null) {
            // Only BitmapDrawable icons are handled; any other Drawable type makes this cast throw
            // ClassCastException.
            bm=((BitmapDrawable)drawablecon).getBitmap();
        }
        return bm;
    }

    public static String getPendingPackage(PendingIntent pendingIntent)
    {
        String packageName=null;
        // A null intent from ActionIntentHolder yields null; a non-null one must carry an explicit
        // component, because getComponent is dereferenced without a check.
        Intent intent=ActionIntentHolder.resolveIntent(pendingIntent);
        if(intent!=null)
        {
            packageName=intent.getComponent().getPackageName();
        }
        return packageName;
    }

    public static boolean isOwnPackage(final CharSequence str) {
        // TextUtils.equals treats two nulls as equal and compares contents otherwise.
        return TextUtils.equals(ownPackage, str);
    }
}

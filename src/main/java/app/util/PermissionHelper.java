package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public enum PermissionRequestCode {
        GRANTED, DENIED, REJECTED
    }

    public interface PermissionCallback {
        void onRequestPermissionsResult(int requestCode, boolean granted, PermissionRequestCode code);
    }

    public interface PermissionActivity {
        boolean requestPermissions(PermissionCallback callback, boolean requireResult, int requestCode,
                String... permissions);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canRequest() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static String requiredPermission() {
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Denied and the system will no longer show the request dialog for it. */
    public static boolean isPermissionRejected(Activity activity, String permission) {
        return !hasPermission(activity, permission)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    private static final String ANDROID_DATA_TREE = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";

    /**
     * The junk clean's Android/data access: true when it needs no asking (before Android 11) or
     * the folder's document tree is already granted, so the guide is not shown.
     */
    public static boolean isPermissionRejected(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return true;
        }
        for (UriPermission permission : activity.getContentResolver().getPersistedUriPermissions()) {
            if (ANDROID_DATA_TREE.equals(permission.getUri().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Keeps the document tree the user granted. */
    public static void handleResult(Activity activity, Intent data) {
        if (data != null && data.getData() != null) {
            activity.getContentResolver().takePersistableUriPermission(data.getData(),
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /** The permissions of the list not granted yet. */
    public static String[] findDeniedPermissions(Context context, String... permissions) {
        java.util.ArrayList<String> denied = new java.util.ArrayList<String>();
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[denied.size()]);
    }

    public static boolean hasAllPermissions(Context context, String... permissions) {
        return findDeniedPermissions(context, permissions).length == 0;
    }

    /** The group a permission belongs to (the permission itself where it has none). */
    public static String getPermissionGroup(Context context, String permission) {
        try {
            String group = context.getPackageManager().getPermissionInfo(permission, 0).group;
            return group != null ? group : permission;
        } catch (PackageManager.NameNotFoundException e) {
            return permission;
        }
    }

    /** Logs the code of a permission step the settings screens report. */
    public static void reportCode(int code) {
        AppLog2.info("PermissionHelper", "code " + code);
    }

    /**
     * Reports a notification event (NotificationTransitActivity: 41, a notification opened) with its
     * type and whether the screen was on, to the analytics; mask and marker are the unused
     * default-argument pair of the callers.
     */
    public static void show(int eventId, int value, String extra, int type, boolean screenOn, int mask, Object marker) {
        Context context = com.sys.launcher.app.BaseApplication.getAppContext();
        if (context != null) {
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putInt("value", value);
            if (extra != null) {
                bundle.putString("extra", extra);
            }
            bundle.putInt("type", type);
            bundle.putBoolean("screen_on", screenOn);
            AnalyticsTracker.instance.logEvent(context, "notification_" + eventId, bundle);
        }
    }
}

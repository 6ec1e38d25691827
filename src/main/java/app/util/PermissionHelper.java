package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
}

package app.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.SparseArray;

public class PermissionDelegate {
    private Activity activity;
    private final SparseArray<PermissionHelper.PermissionCallback[]> pendingCallbacks = new SparseArray<>();
    private final SparseArray<String[]> pendingPermissions = new SparseArray<>();

    public PermissionDelegate(Activity activity) {
        this.activity = activity;
    }

    public boolean requestPermissions(PermissionHelper.PermissionCallback callback, boolean requireResult,
            int requestCode, String... permissions) {
        return requestPermissionsWithCallbacks(callback, null, null, requireResult, requestCode, permissions);
    }

    public boolean requestPermissionsWithFlag(PermissionHelper.PermissionCallback callback, boolean requireResult,
            boolean returnEvenSystemApp, int requestCode, String... permissions) {
        return requestPermissionsWithCallbacks(callback, null, null, requireResult || returnEvenSystemApp,
                requestCode, permissions);
    }

    /** Asks for the permissions not yet granted; false when all are granted already. */
    public boolean requestPermissionsWithCallbacks(PermissionHelper.PermissionCallback callback,
            PermissionHelper.PermissionCallback callback2, PermissionHelper.PermissionActivity permissionActivity,
            boolean returnEvenSystemApp, int requestCode, String... permissions) {
        if (activity == null) {
            return false;
        }
        PermissionHelper.PermissionCallback[] callbacks = {callback, callback2};
        if (grantResults(permissions) == null) {
            if (returnEvenSystemApp) {
                notify(callbacks, requestCode, true, PermissionHelper.PermissionRequestCode.GRANTED);
            }
            return false;
        }
        pendingCallbacks.put(requestCode, callbacks);
        pendingPermissions.put(requestCode, permissions);
        PermissionHelper.requestPermissions(activity, requestCode, permissions);
        return true;
    }

    /** Grant state of each permission, or null when all are granted. */
    private int[] grantResults(String[] permissions) {
        int[] results = new int[permissions.length];
        boolean allGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = PermissionHelper.hasPermission(activity, permissions[i]);
            results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            allGranted &= granted;
        }
        return allGranted ? null : results;
    }

    /** Back from the settings screen opened for a pending request: answer it with the current state. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        String[] permissions = pendingPermissions.get(requestCode);
        if (permissions != null && activity != null) {
            int[] results = grantResults(permissions);
            handlePermissionsResult(requestCode, permissions, results != null ? results : new int[permissions.length]);
        }
    }

    public void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.PermissionCallback[] callbacks = pendingCallbacks.get(requestCode);
        pendingCallbacks.remove(requestCode);
        pendingPermissions.remove(requestCode);
        if (callbacks == null || activity == null) {
            return;
        }
        PermissionHelper.PermissionRequestCode code = PermissionHelper.PermissionRequestCode.GRANTED;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                code = PermissionHelper.isPermissionRejected(activity, permissions[i])
                        ? PermissionHelper.PermissionRequestCode.REJECTED : PermissionHelper.PermissionRequestCode.DENIED;
                break;
            }
        }
        notify(callbacks, requestCode, grantResults.length > 0 && code == PermissionHelper.PermissionRequestCode.GRANTED, code);
    }

    private static void notify(PermissionHelper.PermissionCallback[] callbacks, int requestCode, boolean granted,
            PermissionHelper.PermissionRequestCode code) {
        for (PermissionHelper.PermissionCallback callback : callbacks) {
            if (callback != null) {
                callback.onRequestPermissionsResult(requestCode, granted, code);
            }
        }
    }

    public void release() {
        pendingCallbacks.clear();
        pendingPermissions.clear();
        activity = null;
    }
}

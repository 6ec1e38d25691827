package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Runtime permission checks of the app lock: the intruder selfie needs the camera and the phone state.
 */
public class PermissionHelper2 {

    static final String[] intruderPermissions = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};

    public static boolean isGranted(Context context, String permission) {
        return Build.VERSION.SDK_INT < 23
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPhonePermissionGranted(Context context) {
        return isGranted(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean isCameraPermissionGranted(Context context) {
        return isGranted(context, Manifest.permission.CAMERA);
    }

    public static boolean hasCameraPermission(Context context) {
        return isCameraPermissionGranted(context);
    }

    public static boolean isStoragePermissionGranted(Context context) {
        return isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The intruder selfie can take photos: phone state and camera granted. */
    public static boolean isGuarded(Context context) {
        return isPhonePermissionGranted(context) && isCameraPermissionGranted(context);
    }

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    public static String[] filterDeniedPermissions(Context context, String[] permissions) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[denied.size()]);
    }

    public static String getPermissionGroup(Context context, String permission) {
        try {
            String group = context.getPackageManager().getPermissionInfo(permission, 0).group;
            return group != null ? group : permission;
        } catch (PackageManager.NameNotFoundException e) {
            return permission;
        }
    }

    /** Asks for the intruder permissions still denied; the waiter brings the guide back once they are granted. */
    public static void requestPermissions(Activity activity, PermissionGuideThread waiter, int requestCode) {
        String[] denied = filterDeniedPermissions(activity, intruderPermissions);
        if (denied.length == 0 || Build.VERSION.SDK_INT < 23) {
            return;
        }
        activity.requestPermissions(denied, requestCode);
        if (waiter != null) {
            waiter.start();
        }
    }

    /** Opens the usage access settings after a short delay. */
    public static void launchSettingsWithDelay(final WeakReference<Context> contextRef) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = contextRef.get();
                if (context == null) {
                    return;
                }
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500L);
    }

    /** Waits (up to 28 s) for the intruder permissions and then brings the waiting activity to the front. */
    public static class PermissionGuideThread extends Thread {
        private final WeakReference<Activity> activityRef;
        private final int mode;

        public PermissionGuideThread(WeakReference<Activity> activityRef, int mode) {
            this.activityRef = activityRef;
            this.mode = mode;
        }

        @Override
        public void run() {
            for (int attempt = 0; attempt < 28 && activityRef.get() != null; attempt++) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    return;
                }
                Activity activity = activityRef.get();
                if (activity != null && filterDeniedPermissions(activity, intruderPermissions).length == 0) {
                    if (!activity.isFinishing()) {
                        Intent intent = new Intent(activity, activity.getClass());
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        activity.startActivity(intent);
                    }
                    return;
                }
            }
        }
    }
}

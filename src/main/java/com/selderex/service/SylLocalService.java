package com.selderex.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Local service run for a package: PackageChangeReceiver starts, stops and restarts it as packages
 * come and go. The package name rides in the intent.
 */
public class SylLocalService extends Service {

    public static final String EXTRA_PACKAGE = "package_name";

    private static Intent intentFor(Context context, String packageName) {
        return new Intent(context, SylLocalService.class).putExtra(EXTRA_PACKAGE, packageName);
    }

    public static void start(Context context, String packageName) {
        context.startService(intentFor(context, packageName));
    }

    public static void stop(Context context, String packageName) {
        context.stopService(intentFor(context, packageName));
    }

    public static void restart(Context context, String packageName) {
        stop(context, packageName);
        start(context, packageName);
    }

    /** A package was installed (not replaced): its service starts. */
    public static void handlePackageAdded(Context context, String packageName) {
        start(context, packageName);
    }

    /** A package was removed (not replaced): its service stops. */
    public static void handlePackageRemoved(Context context, String packageName) {
        stop(context, packageName);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

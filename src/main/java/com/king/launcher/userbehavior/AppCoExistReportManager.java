package com.king.launcher.userbehavior;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import app.util.EventReporter4;
import com.sys.launcher.app.BaseApplication;

/**
 * Reports the apps installed and removed beside the launcher while it runs (LauncherCore registers it
 * with its receivers and unregisters it with them).
 */
public class AppCoExistReportManager extends BroadcastReceiver {

    private static final AppCoExistReportManager instance = new AppCoExistReportManager();

    private boolean registered;

    public static AppCoExistReportManager getInstance() {
        return instance;
    }

    public void register() {
        if (!registered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            BaseApplication.getAppContext().registerReceiver(this, filter);
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            BaseApplication.getAppContext().unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (data != null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            EventReporter4.getInstance().logEvent(false, "app_coexist", "action", intent.getAction(),
                    "package", data.getSchemeSpecificPart());
        }
    }
}

package com.ncmanagerimpl.guide;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * Stand-in for the notification cleaner module's access guide (module not in this tree): opens the
 * system's notification access settings.
 */
public class GuideForNotificationAccessActivity {
    public static final GuideForNotificationAccessActivity instance = new GuideForNotificationAccessActivity();

    public void open(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }
}

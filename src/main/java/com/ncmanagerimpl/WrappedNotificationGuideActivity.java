package com.ncmanagerimpl;

import android.app.Activity;
import android.os.Bundle;

import app.util.NotificationHub;

/**
 * Opened from the notification manager's guide notification: opens the notification manager for the
 * source it was given ("from"), then closes.
 */
public class WrappedNotificationGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationHub.InstanceHolder.instance.show(this, getIntent().getIntExtra("from", 0));
        finish();
    }
}

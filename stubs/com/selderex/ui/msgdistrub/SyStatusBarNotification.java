package com.selderex.ui.msgdistrub;

import android.service.notification.StatusBarNotification;

/** Stand-in for the notification cleaner module's wrapper of a posted notification (module not in this tree). */
public class SyStatusBarNotification {
    private final StatusBarNotification statusBarNotification;

    public SyStatusBarNotification(StatusBarNotification sbn) {
        this.statusBarNotification = sbn;
    }

    public StatusBarNotification getStatusBarNotification() {
        return statusBarNotification;
    }
}

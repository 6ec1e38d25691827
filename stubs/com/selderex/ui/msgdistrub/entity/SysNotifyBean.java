package com.selderex.ui.msgdistrub.entity;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.selderex.ui.msgdistrub.SyStatusBarNotification;

/**
 * Stand-in for the notification cleaner module's record of a kept notification (module not in this tree):
 * package, id, tag, content intent, post time (seconds), title and text of the wrapped notification.
 */
public class SysNotifyBean {
    public int type;
    public CharSequence packageName;
    public int id;
    public String tag;
    public PendingIntent contentIntent;
    public long postTime;
    public CharSequence title;
    public CharSequence text;

    public SysNotifyBean(int type, SyStatusBarNotification syNotification) {
        this.type = type;
        StatusBarNotification sbn = syNotification.getStatusBarNotification();
        packageName = sbn.getPackageName();
        id = sbn.getId();
        tag = sbn.getTag();
        postTime = sbn.getPostTime() / 1000L;
        Notification notification = sbn.getNotification();
        if (notification != null) {
            contentIntent = notification.contentIntent;
            Bundle extras = notification.extras;
            if (extras != null) {
                title = extras.getCharSequence(Notification.EXTRA_TITLE);
                text = extras.getCharSequence(Notification.EXTRA_TEXT);
            }
        }
    }
}

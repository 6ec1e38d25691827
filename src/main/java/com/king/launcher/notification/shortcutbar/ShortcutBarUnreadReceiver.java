package com.king.launcher.notification.shortcutbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.ShortcutBarNotifier;

/** The unread count behind the shortcut bar's home button changed: the bar is shown again with it. */
public class ShortcutBarUnreadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ShortcutBarNotifier notifier = ShortcutBarNotifier.getInstance();
        if (notifier != null && notifier.isActive()) {
            notifier.showNotification();
        }
    }
}

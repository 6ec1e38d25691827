/*
 * Declares operations to refresh, clear, dismiss or cancel status bar notifications for all of
 * them, one package, one tag or one id, plus snapshot delivery and a match test.
 */
package app.util;

import android.service.notification.StatusBarNotification;

public interface NotificationCleaner {
    void refresh();
    void refreshPackage(String pkg);

    void clearAll();
    void clearPackage(String pkg);

    void dismissAll();
    void dismissTag(String tag);

    void cancelAll();
    void cancelTag(String tag);
    void cancelById(String key, String pkg, int id);

    void onSnapshot(StatusBarNotification[] statusBarNotifications);
    boolean isMatching(StatusBarNotification notification);
}

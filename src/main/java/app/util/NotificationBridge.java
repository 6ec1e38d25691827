/*
 * Connects a notification listener service with a NotificationBlocker. Cleaner callbacks either
 * start and stop the blocker or pass package-level work on to the service, and the blocker's
 * success callback goes back to the service. The blocker is created lazily and may be absent, and
 * each forwarding call skips its work when its target is null.
 */
package app.util;

import android.service.notification.StatusBarNotification;

import com.selderex.service.as.NCListenerService;

public class NotificationBridge
        implements NotificationBlocker.BlockListener, NotificationCleaner {

    private NCListenerService  service;
    private NotificationBlocker helper;

    public NotificationBridge(NCListenerService listenerService) {
        this.service = listenerService;
    }

    @Override public void cancelAll() {
        // Creating only when null makes repeat calls do nothing; the listener is set after start.
        if (helper == null) {
            helper = new NotificationBlocker();
            helper.start();
            helper.setBlockListener(this);
        }
    }

    @Override public void clearAll() {
        if (helper == null) return;
        // Unlike dismissAll, this detaches and forgets the blocker without calling stop.
        helper.setBlockListener(null);
        helper = null;
    }

    @Override
    public boolean isMatching(StatusBarNotification sbn) {
        // Short-circuits: with no blocker, or flags that isPersistentFlag accepts, the result is
        // false before shouldBlock is asked.
        return helper != null
                && !NotificationBlocker.isPersistentFlag(sbn.getNotification().flags)
                && helper.shouldBlock(sbn);
    }

    @Override public void cancelTag(String pkgName) {
        if (service != null)
            service.blockActiveNotifications(pkgName);
    }

    @Override public void refresh() {
        if (service != null)
            service.handleActiveNotifications();
    }

    @Override public void clearPackage(String pkgName) {
        if (service != null)
            service.cancelNotificationAboveKIKCAT(pkgName);
    }

    @Override public void cancelById(String pkgName, String tag, int id) {
        if (service != null)
            service.cancelNotificationBelowLOLLIPOP(pkgName, tag, id);
    }

    @Override
    public void onSnapshot(StatusBarNotification[] notifications) {
        if (helper != null)
            helper.processNotifications(notifications);
    }

    @Override public void refreshPackage(String pkgName) {
        if (helper != null)
            helper.updateBlockMode(pkgName);
    }

    @Override public void dismissTag(String pkgName) {
        if (service != null)
            service.releaseBlockedNotifications(pkgName);
    }

    @Override public void dismissAll() {
        if (helper != null) {
            helper.stop();
            helper = null;
        }
        // Runs even when no blocker was active.
        if (service != null)
            service.registerCleanerBroadcast();
    }

    @Override public void onBlockSuccess() {
        if (service != null)
            service.onBlockSuccess();
    }
}

package com.selderex.service.as;

import android.service.notification.NotificationListenerService;

/**
 * Stand-in for the notification cleaner module's listener-service base (module not in this tree): it keeps the
 * running service for the cleaner and cancels the notifications the cleaner hands it; blocking, releasing and
 * the cleaner's broadcast are the module's part.
 */
public abstract class NCListenerService extends NotificationListenerService {
    private static NCListenerService inst;

    public static NCListenerService getInst() {
        return inst;
    }

    protected void init(NCListenerService service) {
        inst = service;
    }

    public abstract void onBroadCastReceived();

    public abstract void onBlockSuccess();

    public void blockActiveNotifications(String pkgName) {
    }

    public void releaseBlockedNotifications(String pkgName) {
    }

    public void handleActiveNotifications() {
    }

    public void cancelNotificationAboveKIKCAT(String key) {
        cancelNotification(key);
    }

    public void cancelNotificationBelowLOLLIPOP(String pkgName, String tag, int id) {
        cancelNotification(pkgName, tag, id);
    }

    public void registerCleanerBroadcast() {
    }

    public void unRegisterCleanerBroadcast() {
    }
}

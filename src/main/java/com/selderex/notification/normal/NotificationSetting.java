package com.selderex.notification.normal;

/** How one of the launcher's notifications is posted: its id, its kind, whether it is on and its level. */
public class NotificationSetting {
    public int notifyId;
    public int notifyType;
    public boolean enabled;
    public int level;
}

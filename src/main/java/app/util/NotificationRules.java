package app.util;

import com.selderex.ui.msgdistrub.SyStatusBarNotification;
import com.selderex.ui.msgdistrub.entity.SysNotifyBean;

import java.util.ArrayList;
import java.util.List;

/** The notification rules still waiting to be applied; feedback logs them with a report. */
public class NotificationRules {
    private static final NotificationRules instance = new NotificationRules();
    private final List<String> pendingList = new ArrayList<>();
    private boolean enabled;
    private final List<SysNotifyBean> notifications = new ArrayList<>();
    private final List<String> whitelist = new ArrayList<>();
    private final List<String> blockedPackages = new ArrayList<>();

    public static NotificationRules getInstance() {
        return instance;
    }

    public List<String> getPendingList() {
        return pendingList;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The number of rules of the given type still waiting; this holder keeps one list for all types. */
    public int getState(int type) {
        return pendingList.size();
    }

    /** The number of waiting rules to tell of, at least the given minimum. */
    public int nextInt(int min) {
        return Math.max(min, pendingList.size());
    }

    /** Screen-on is when the waiting rules are applied; applying them is the cleaner module's part. */
    public void onScreenOn() {
    }

    /** The notifications the blocker has kept; this holder keeps one list for all types. */
    public List<SysNotifyBean> getNotifications(int type) {
        return notifications;
    }

    public void addNotification(SyStatusBarNotification notification) {
        notifications.add(new SysNotifyBean(0, notification));
    }

    /** A notification posted again takes the place of the kept one. */
    public void refreshNotification(SysNotifyBean kept, SyStatusBarNotification notification) {
        int index = notifications.indexOf(kept);
        if (index >= 0) {
            notifications.set(index, new SysNotifyBean(kept.type, notification));
        }
    }

    public void clear(int type) {
        notifications.clear();
    }

    public List<String> getWhitelist() {
        return whitelist;
    }

    public boolean isWhitelistEnabled() {
        return false;
    }

    public List<String> getBlockedPackages() {
        return new ArrayList<>(blockedPackages);
    }

    /** Loading the saved rules, applying a mode to a notification and telling the screens are the cleaner module's part. */
    public void load() {
    }

    public void applyMode(SyStatusBarNotification notification, int mode) {
    }

    public void updateMode(SysNotifyBean notification, int mode) {
    }

    public void notifyChanged() {
    }
}

/*
 * Maps notification settings to fixed PrefsStore3 keys, and each getter passes its own default to
 * the store. The clean setting is kept as an int where only 1 means enabled, and storing 1 also
 * broadcasts an intent.
 */
package app.util;

import android.content.Intent;

import com.king.launcher.LauncherApplication;

public class NotifySettings implements NotifySettingsApi {

    PrefsStore3 store;

    public NotifySettings(PrefsStore3 prefsStore) {
        store = prefsStore;
    }

    @Override
    public boolean isDisturbDigestEnabled() {
        // Defaults to true, so the digest counts as enabled until it is set otherwise.
        return store.getBoolean("dis_notify_digest_switch", true);
    }

    @Override
    public void setDisturbDigestEnabled(boolean enable) {
        store.putBoolean("dis_notify_digest_switch", enable);
    }

    public int getCleanEnabled() {
        return store.getInt("notification_clean_enabled", 0);
    }

    @Override
    public void setCleanEnabled(int cleanEnabled) {
        store.putInt("notification_clean_enabled", cleanEnabled);
        // The broadcast fires on every call with 1, even if 1 was already stored, and never when
        // disabling.
        if(1 == cleanEnabled) {
            Intent intent = new Intent("action_notification_clean_enable");
            LauncherApplication.getContext().sendBroadcast(intent);
        }
    }

    @Override
    public boolean isCleanEnabled() {
        // Any value other than 1 counts as off, such as the default 0 or a stored 2.
        return 1 == getCleanEnabled();
    }

    @Override
    public boolean isAvoidBotherFirstEnter() {
        // Defaults to true until setAvoidBotherFirstEnter stores false.
        return store.getBoolean("avoid_bother_tools_is_first_enter", true);
    }

    @Override
    public void setAvoidBotherFirstEnter(boolean state) {
        store.putBoolean("avoid_bother_tools_is_first_enter", state);
    }

    @Override
    public long getWhitelistLastReportTime() {
        // Returns -1 unless a time was stored, while the first-open time below defaults to 0.
        return store.getLong("report_notification_whitelist_last_time", -1L);
    }

    @Override
    public void setWhitelistLastReportTime(long time) {
        store.putLong("report_notification_whitelist_last_time", time);
    }

    @Override
    public void setAntiDisturbFirstOpenTime(long firstOpenTime) {
        store.putLong("disturb_notification_first_time_open_antidisturb", firstOpenTime);
    }

    @Override
    public long getAntiDisturbFirstOpenTime() {
        return store.getLong("disturb_notification_first_time_open_antidisturb", 0L);
    }

    @Override
    public boolean isOperateEnabled() {
        // Off by default, unlike the digest switch.
        return store.getBoolean("notification_is_operate_enable", false);
    }

    @Override
    public void setOperateEnabled(boolean enable) {
        store.putBoolean("notification_is_operate_enable", enable);
    }

    @Override
    public void setCleanWelcomeShown(boolean show) {
        store.putBoolean("notification_clean_welcome_show", show);
    }

    @Override
    public boolean isCleanWelcomeShown() {
        return store.getBoolean("notification_clean_welcome_show", false);
    }
}

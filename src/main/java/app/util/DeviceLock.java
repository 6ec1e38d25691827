package app.util;

import android.content.Context;
import android.content.Intent;

/**
 * The paid lock switch of the settings: on or off as the user set it, usable once purchased
 * (the billing answers unpaid until a purchase is saved); showPurchase opens the pay screen.
 */
public class DeviceLock {

    private static final DeviceLock instance = new DeviceLock();

    public static DeviceLock getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return PrefStore.getInstance().getBoolean("device_lock_enabled", false);
    }

    public void setEnabled(boolean enabled) {
        PrefStore.getInstance().putBoolean("device_lock_enabled", enabled);
    }

    public boolean isPurchased() {
        PaidStatus status = AdManager2.getInstance().getConfig().getPaidStatus();
        return status != null && status.isPaid();
    }

    public void showPurchase(Context context) {
        Intent intent = new Intent().setClassName(context, "app.util.VipPayActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

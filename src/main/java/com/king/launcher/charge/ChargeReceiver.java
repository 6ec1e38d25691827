/*
 * Watches broadcasts for a change in an integer extra and, once an earlier value has been
 * recorded, asks AdConfig2 to show an ad with a flag for whether the new value is nonzero plus a
 * second integer extra. The first matching broadcast only records a baseline. A static receiver
 * reference can be unregistered and cleared through unregisterChargeReceiver.
 */
package com.king.launcher.charge;

import util.AdConfig2;
import app.util.AppLog2;
import app.util.KeyguardUtil;
import app.util.AppSettings2;
import app.util.StringLookup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class ChargeReceiver extends BroadcastReceiver {
    private static BroadcastReceiver sReceiver;
    /**
     * Integer.MIN_VALUE means no value has been seen yet, so the first matching broadcast sets the
     * baseline without showing anything; each receiver instance keeps its own baseline.
     */
    private int lastChargeState = Integer.MIN_VALUE;

    @Override
    public void onReceive(final Context context, Intent intent) {
        Context ctx = BaseApplication.getAppContext();
        if(ctx != null) {
            String action = intent.getAction();
            if(StringLookup.decode("").equals(action)) {
                int charge = intent.getIntExtra(StringLookup.decode(""), 0);
                // When the value is unchanged or the settings check fails, the baseline is left as
                // it was.
                if (charge != lastChargeState && AppSettings2.getInstance().isRecentlyStored() ) {
                    if (lastChargeState != Integer.MIN_VALUE && AdConfig2.isEnabled()) {
                        updateChargeState(context, charge != 0, intent.getIntExtra(StringLookup.decode(""), 0));
                    }
                    lastChargeState = charge;
                }
            }
        }
        HashSet<String> set = new HashSet<>(6);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if(set.isEmpty()) {
            return;
        }
        set.add(StringLookup.decode(""));
    }

    /**
     * Both branches apply the same keyguard and enablement checks and differ only in the boolean
     * passed to showAd.
     */
    private static void updateChargeState(Context context, boolean isCharging, int status) {
        AppLog2.verbose( StringLookup.decode(""), StringLookup.decode(""));

        if(isCharging) {
            if (!KeyguardUtil.isKeyguardRestricted(context) && AdConfig2.isEnabled(context)) {
                AdConfig2.showAd(context, true, status);
            }
        } else {
            if (!KeyguardUtil.isKeyguardRestricted(context) && AdConfig2.isEnabled(context)) {
                AdConfig2.showAd(context, false, status);
            }
        }

        int sdk = Build.VERSION.SDK_INT;
    }

    public static void unregisterChargeReceiver(Context ctx) {
        if(sReceiver != null) {
            ctx.unregisterReceiver(sReceiver);
            // Clearing the reference makes a second call do nothing instead of unregistering the
            // same receiver twice.
            sReceiver = null;
        }
    }

}

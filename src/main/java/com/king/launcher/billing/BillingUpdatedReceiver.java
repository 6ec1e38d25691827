/*
 * Copies a boolean extra, defaulting to false, into LazyFlagStore's enabled flag when the
 * broadcast has one specific action, and ignores every other action.
 */
package com.king.launcher.billing;

import app.util.LazyFlagStore;
import app.util.StringLookup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BillingUpdatedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
            if (action.equals(StringLookup.decode(""))) {
                boolean status = intent.getBooleanExtra(StringLookup.decode(""), false);
                LazyFlagStore.getInstance().setEnabled(status);
            }

    }

}

/*
 * Broadcast receiver whose synchronous handler initializes the AppContext2 singleton with the
 * received context; its asynchronous handler does nothing.
 */
package com.king.launcher.applock.applocklib.core.service;

import app.util.AppContext2;

import android.content.Context;
import android.content.Intent;

import com.king.launcher.applock.SyBaseReceiver;

public class AppLockEcmoReceiver extends SyBaseReceiver {
    @Override
    public void handleReceive(Context context, Intent intent) {
        AppContext2.getInstance().init(context);
    }

    @Override
    public void handleReceiveAsync(Context context, Intent intent) {
    }
}

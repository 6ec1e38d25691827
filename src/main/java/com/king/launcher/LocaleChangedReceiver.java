/*
 * Broadcast receiver that reports code 3 through InternalPushClient when the intent's action
 * matches a decoded string. Calling equals on that string means a null action simply fails the
 * check.
 */
package com.king.launcher;

import app.util.InternalPushClient;
import app.util.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocaleChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (StringDecoder.decode("").equals(intent.getAction())) {
            InternalPushClient.getInstance().report(3);
        }
    }
}

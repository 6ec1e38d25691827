/*
 * Broadcast receiver handling two actions: the hide action calls handleThemeUpdate with an empty
 * string on ThemeShortcutManager.getLastTouchY(), and the show action calls markUpdated on the
 * UpdateTimer instance. Null intents and other actions only produce log lines.
 */
package com.king.launcher;

import app.util.AppLog2;
import app.util.StringLookup;
import app.util.ThemeShortcutManager;
import app.util.UpdateTimer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BubbleBroadcastReceiver extends BroadcastReceiver{

    public static final String actionShowBubble = StringLookup.decode("");

    public static final String actionHideBubble = StringLookup.decode("");

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if(null != intent) {
            String action = intent.getAction();
            if (actionHideBubble.equals(action)) {
                ThemeShortcutManager.getLastTouchY().handleThemeUpdate("");
            }else if(actionShowBubble.equals(action)) {
                UpdateTimer.getInstance().markUpdated();
            }
        }
        AppLog2.infoDefault(StringLookup.decode(""), StringLookup.decode(""));
    }
}

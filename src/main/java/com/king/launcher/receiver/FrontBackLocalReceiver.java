/*
 * Keeps in-memory counts of foreground and background state changes that arrive as broadcasts to
 * this receiver. Broadcaster.send posts an explicit broadcast that carries an integer state flag.
 * When the action matches frontBackAction, onReceive adjusts one of two static counters according
 * to that flag. hasForeground and hasBackground report whether the matching count is above zero.
 * The counters exist only in memory, so they start at zero in each process.
 */
package com.king.launcher.receiver;

import app.util.AppLog2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.util.DebugLogger;
import app.util.Preconditions3;
import app.util.StringLookup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class FrontBackLocalReceiver extends BroadcastReceiver {
    /**
     * Both counters are static and start at zero. Only onReceive changes them, and they go
     * negative if more decrements than increments arrive.
     */
    private static  int backgroundCount;
    private static  int foregroundCount;
    private static final  String frontBackAction;
    private static final String logTag;
    private static final String stateExtraKey;

    public static final Broadcaster Companion;

    public static final  int getBackgroundCount() {
        return backgroundCount;
    }

    public static final  int getForegroundCount() {
        return foregroundCount;
    }


    @Override
    public void onReceive( Context context,  Intent intent) {
        String popupHideAction = null;
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if (intent != null) {
            popupHideAction = intent.getAction();
        }
        if (Preconditions3.areEqual(frontBackAction, popupHideAction)) {
            // Flags 1 and 4 raise and lower the foreground count, and flags 2 and 3 raise and
            // lower the background count. A missing extra reads as -1 and, like any other unlisted
            // value, leaves both counts unchanged. For example, flags 1, 1, 4 leave
            // foregroundCount at 1.
            int intExtra = intent.getIntExtra(stateExtraKey, -1);
            switch (intExtra) {
                case 1:
                    foregroundCount+=1;
                    break;
                case 2:
                    backgroundCount+=1;
                    break;
                case 3:
                    backgroundCount-=1;
                    break;
                case 4:
                    foregroundCount-=1;
                    break;
            }
            DebugLogger.debug(logTag, StringLookup.decode("") + intExtra + StringLookup.decode("") + backgroundCount + StringLookup.decode("") + foregroundCount);
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }


    public static final class Broadcaster {
        private Broadcaster() {
        }

        public Broadcaster(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The action and extra key set here must equal frontBackAction and stateExtraKey, or
         * onReceive ignores the broadcast or reads the flag as -1. The context is passed to
         * checkNotNull before use.
         */
        public final  void send(Context context,  int flag) {
            Preconditions3.checkNotNull(context, StringLookup.decode(""));
            Intent intent = new Intent(context, FrontBackLocalReceiver.class);
            intent.setAction(StringLookup.decode(""));
            intent.putExtra(StringLookup.decode(""), flag);
            context.sendBroadcast(intent);
        }

        /**
         * True only while flag 1 has been counted more often than flag 4; a zero or negative count
         * reads as false.
         */
        public final  boolean hasForeground() {
            return FrontBackLocalReceiver.getForegroundCount() > 0;
        }

        public final  boolean hasBackground() {
            return FrontBackLocalReceiver.getBackgroundCount() > 0;
        }
    }

    static {
        logTag = StringLookup.decode("");
        frontBackAction = StringLookup.decode("");
        stateExtraKey = StringLookup.decode("");
        Companion = new Broadcaster(null);
    }
}

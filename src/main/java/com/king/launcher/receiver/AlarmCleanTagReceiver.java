/*
 * Hides the app's popup host when an alarm broadcast arrives, and provides a shared helper that
 * arms and disarms that alarm. AlarmScheduler builds an explicit intent aimed at this receiver,
 * with request code 9876, and passes it to AlarmScheduler2 with a trigger time in the future. When
 * the alarm fires, onReceive compares the intent action with cleanAction and calls hide on the
 * holder's current popup host. cancel rebuilds an intent of the same shape so the system can match
 * it to the pending intent that schedule created.
 */
package com.king.launcher.receiver;

import app.util.AlarmScheduler2;
import app.util.AppLog2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.util.DebugLogger;
import app.util.PendingIntentFlags;
import app.util.PopupHostHolder;
import app.util.PopupHost;
import app.util.Preconditions3;
import app.util.StringLookup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sys.launcher.app.BaseApplication;

public final class AlarmCleanTagReceiver extends BroadcastReceiver {

    public static final  String cleanAction;
    private static final String TAG;
    public static final  String eventKey;


    /**
     * Single stateless instance, created once in the static initializer, through which callers
     * schedule and cancel the alarm.
     */
    public static final AlarmScheduler Companion;

    static {
        cleanAction = StringLookup.decode("");
        eventKey = StringLookup.decode("");
        Companion = new AlarmScheduler(null);
        TAG = AlarmCleanTagReceiver.class.getSimpleName();
    }

    public static final  String getTag() {
        return TAG;
    }

    @Override
    public void onReceive( Context context,  Intent intent) {
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        DebugLogger.debug(TAG, StringLookup.decode(""));
        // A null context, a null intent or any other action produces only the log lines; the popup
        // is hidden only when the action equals cleanAction.
        if (context != null) {
            if (intent != null) {
                if (Preconditions3.areEqual(intent.getAction(), cleanAction)) {
                    // The holder may have no popup host registered, and then there is nothing to
                    // hide.
                    PopupHost hostOrNull = PopupHostHolder.getInstance();
                    if (hostOrNull != null) {
                        hostOrNull.hide();
                    }
                }
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    public static final class AlarmScheduler {
        private AlarmScheduler() {
        }

        /**
         * The marker argument is ignored; construction simply delegates to the private
         * constructor.
         */
        public AlarmScheduler(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Arms a broadcast for the current wall-clock time plus delayMillis; for example, at time
         * T a delay of 60000 fires at T + 60000. It returns without scheduling while the
         * application context is unavailable. Request code 9876 and the action must stay identical
         * to those in cancel, or cancel will not find this pending intent.
         */
        public final  void schedule(long delayMillis) {
            Context context = BaseApplication.getAppContext();
            if (context == null) {
                return;
            }
            DebugLogger.debug(AlarmCleanTagReceiver.getTag(), StringLookup.decode("") + "9876" + StringLookup.decode("") + delayMillis);
            Intent intent = new Intent(context, AlarmCleanTagReceiver.class);
            intent.setAction(StringLookup.decode(""));
            intent.putExtra(StringLookup.decode(""), 9876);
            // Restricting the intent to this app's package keeps the broadcast inside the app.
            intent.setPackage(context.getPackageName());
            AlarmScheduler2.schedule(context, Long.valueOf(System.currentTimeMillis() + delayMillis), PendingIntent.getBroadcast(context, 9876, intent, PendingIntentFlags.applyFlags(134217728)));
        }

        public final  void cancel() {
            Context context = BaseApplication.getAppContext();
            if (context == null) {
                return;
            }
            DebugLogger.debug(AlarmCleanTagReceiver.getTag(), StringLookup.decode(""));
            Intent intent = new Intent(context, AlarmCleanTagReceiver.class);
            intent.setAction(StringLookup.decode(""));
            intent.putExtra(StringLookup.decode(""), 9876);
            intent.setPackage(context.getPackageName());
            // The returned service is cast to AlarmManager, so the looked-up name must be the
            // alarm service; a null service raises a NullPointerException instead of skipping the
            // cancel.
            Object systemService = context.getSystemService(StringLookup.decode(""));
            if (systemService != null) {
                AlarmManager alarmManager = (AlarmManager) systemService;
                PendingIntent broadcast = PendingIntent.getBroadcast(context, 9876, intent, PendingIntentFlags.applyFlags(134217728));
                if (broadcast != null) {
                    // Errors the system raises while cancelling are printed and swallowed, so
                    // cancel never passes them on to its caller.
                    try {
                        alarmManager.cancel(broadcast);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                throw new NullPointerException(StringLookup.decode(""));
            }
        }
    }
}

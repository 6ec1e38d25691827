/*
 * Turns package change broadcasts into delayed events. onReceive stores a kind number (1, 2 or 3)
 * for the package's data string in a shared static map. It then schedules a task 3000 ms later
 * that removes that entry and passes it to showNotificationForType, which dispatches a matching
 * action through EventDispatcher5. Later broadcasts overwrite the entry, so the first task to run
 * handles the newest kind and tasks after it find nothing. For example, kind 3 at 0 s and then
 * kind 1 at 1 s gives one dispatch of kind 1 at 3 s and none at 4 s.
 */
package com.king.launcher.notification.receiver;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.util.EventDispatcher5;
import app.util.Logger7;
import app.util.AppLog2;
import app.util.StringDecoder;
import app.util.ViewUtils2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sys.launcher.app.BaseApplication;

import java.util.HashMap;

/**
 * Receives package change broadcasts and, after a delay, dispatches an event
 * for the kind of change.
 */
public final class AppPackageReceiver extends BroadcastReceiver {

    private static final String TAG = StringDecoder.decode("");
    public static final Companion Companion = new Companion(null);

    /**
     * Keyed by the intent's data string and holding at most one pending kind per package; the map
     * is shared by all receiver instances.
     */
    private static final HashMap<String, Integer> pendingActions = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog2.warn(
                StringDecoder.decode(""),
                StringDecoder.decode("")
        );

        if (intent != null) {
            String packageData = intent.getDataString();
            // A broadcast without data is keyed under the empty string, so all such broadcasts
            // share one entry.
            String safePackageData = packageData != null ? packageData : "";

            String broadcastAction = intent.getAction();

            Logger7.info(TAG, StringDecoder.decode("") +
                    safePackageData + StringDecoder.decode("") + broadcastAction);
            // A null or unmatched action stores nothing, but a task is still scheduled and may
            // consume an entry left by an earlier broadcast for the same key.
            if (broadcastAction != null) {
                switch (broadcastAction.hashCode()) {
                    case -810471698:
                        if (broadcastAction.equals(StringDecoder.decode(""))) {
                            pendingActions.put(safePackageData, 3);
                        }
                        break;
                    case 525384130:
                        if (broadcastAction.equals(StringDecoder.decode(""))) {
                            pendingActions.put(safePackageData, 2);
                        }
                        break;
                    case 1544582882:
                        if (broadcastAction.equals(StringDecoder.decode(""))) {
                            pendingActions.put(safePackageData, 1);
                        }
                        break;
                }
            }

            String targetPackageName = safePackageData;
            AppPackageReceiver receiverInstance = this;
            // Handle the latest pending change for this package after 3 seconds
            ViewUtils2.postDelayed(() -> {
                Integer pendingAction = pendingActions.remove(targetPackageName);
                // Nothing happens when another task has already removed the entry.
                if (pendingAction != null && context != null) {
                    receiverInstance.showNotificationForType(context, pendingAction.intValue());
                }
            }, 3000L);
        }

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.logPackage(appContext.getPackageName());
        }
    }

    private void showNotificationForType(Context context, int actionType) {
        String base = StringDecoder.decode("");
        int length = base.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(base)
                .append(StringDecoder.decode("")).toString());
        for (int index = length - 1; index >= 0; index--) {
            builder.append(base.charAt(index));
        }

            Logger7.info(TAG, StringDecoder.decode("") + actionType);

            String secondaryAction;
            // Kinds 2 and 3 map to their own actions; kind 1 and any other value use the default.
            switch (actionType) {
                case 2:
                    secondaryAction = StringDecoder.decode("");
                    break;
                case 3:
                    secondaryAction = StringDecoder.decode("");
                    break;
                default:
                    secondaryAction = StringDecoder.decode("");
                    break;
            }

            // The extra passed along is always empty here.
            EventDispatcher5.instance.dispatchEventWithExtra(context, secondaryAction, "");

        AppLog2.debug(
                StringDecoder.decode(""),
                StringDecoder.decode("")
        );
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}

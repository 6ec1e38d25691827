/*
 * Holds one lazily created instance that caches the system NotificationManager. Its initialize
 * method queues work through ThreadManager that sends a broadcast and then flushes
 * RemoteItemDispatcher, so the flush always follows the broadcast.
 */
package app.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

public class NotificationHelper2 {

    private static NotificationHelper2 instance;
    
    private NotificationManager notificationManager;

    public static NotificationHelper2 getInstance() {
        if (instance == null) {
            instance = new NotificationHelper2();
        }
        return instance;
    }

    /**
     * The service is looked up only on the first call; later calls keep it but queue the broadcast
     * and flush every time.
     */
    public void initialize(final Context context) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(StringLookup.decode(""));
        }
        ThreadManager.post(2, new Runnable() {
            @Override
            public void run() {
                sendRefreshBroadcast(context);
                RemoteItemDispatcher.getInstance().flush();
            }
        });
        // Only logs a warning when the application context is missing; the queued work uses the
        // passed context instead.
        final Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    private void sendRefreshBroadcast(Context context) {
        // A null context sends nothing.
        if (context != null) {
            Intent refreshIntent = new Intent(StringLookup.decode(""));
            context.sendBroadcast(refreshIntent);
        }
    }
}

/*
 * Keeps one broadcast receiver that may be registered both with an activity and with a
 * LocalBroadcastManager, tracking each registration with its own flag. It posts show and hide
 * tasks through a handler with a 100 ms delay. cancelPending removes both pending tasks, then
 * unregisters from both places, and each unregister acts only when its flag is set. handler must
 * be non-null before any public method runs.
 */
package app.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class ReceiverRegistrar {
    private static final String LOG_TAG = StringLookup.decode("");

    /**
     * Cleared only after unregisterReceiver succeeds, so a failed attempt leaves it true for a
     * later call to retry.
     */
    private boolean activityReceiverRegistered;
    private Activity activity;
    private boolean localReceiverRegistered;
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver receiver;
    private Handler handler;
    private Runnable pendingHideTask;
    private Runnable pendingShowTask;

    

    private void unregisterActivityReceiver() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        // The guard avoids unregistering a receiver that is not registered, which Android reports
        // with IllegalArgumentException.
        if (activityReceiverRegistered) {
            Logger7.verbose(activity.getClass().getSimpleName() +
                    StringLookup.decode("") +
                    activity.hashCode() +
                    StringLookup.decode(""), StringLookup.decode(""));

            // Any exception is swallowed, and the flag then stays true.
            try {
                activity.unregisterReceiver(receiver);
                activityReceiverRegistered = false;
            } catch (Exception e) {
                // ignore
            }
        }
        final Context ctx = BaseApplication.getAppContext();
        
        if (ctx != null) {
            ctx.getPackageName();
        }
    }

    

    private void unregisterLocalReceiver() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        // Same pattern as the activity path, but for the local manager; the flag is cleared only
        // on success.
        if (localReceiverRegistered) {

            Logger7.verbose(activity.getClass().getSimpleName() +
                    StringLookup.decode("") +
                    activity.hashCode() +
                    StringLookup.decode(""), StringLookup.decode(""));
            try {
                localBroadcastManager.unregisterReceiver(receiver);

                localReceiverRegistered = false;
            } catch (Exception e) {
                // ignore
            }
        }
        final HashSet<String> registeredActions = new HashSet<String>(2);
        registeredActions.add(StringLookup.decode(""));
        registeredActions.add(StringLookup.decode(""));
        if (registeredActions.isEmpty()) {
            return;
        }
        
        registeredActions.add(StringLookup.decode(""));
    }


    public void scheduleHide() {
        
        // Posting the same Runnable twice queues it twice; removeCallbacks in cancelPending drops
        // every queued copy.
        handler.postDelayed(pendingHideTask ,
                100L);
    }

    public void scheduleShow() {
        handler.postDelayed(pendingShowTask ,
                100L);
    }

    public void cancelPending() {
        // Tasks are removed before unregistering, so no queued show or hide runs afterwards on the
        // handler's thread.
        handler.removeCallbacks(pendingHideTask);
        handler.removeCallbacks(pendingShowTask);
        unregisterActivityReceiver();
        unregisterLocalReceiver();
    }
}

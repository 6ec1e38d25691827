/*
 * Lazily created singleton that caches whether GuideManager reports this app as the default
 * launcher, and latches when that value goes from true to false. runAfterCheck posts the check and
 * then the caller's runnable through ThreadManager. refreshConnected runs the check on the calling
 * thread and returns the new value.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.utils.ThreadManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkStateMonitor {
    private static NetworkStateMonitor instance;
    private AtomicBoolean connected = new AtomicBoolean(false);
    /**
     * A change from true to false sets this, and it stays set until setWasDisconnected clears it.
     */
    private boolean wasDisconnected;

    private NetworkStateMonitor() {
    }

    public static synchronized NetworkStateMonitor getInstance() {
        if (null == instance) {
            instance = new NetworkStateMonitor();
        }
        return instance;
    }

    public boolean isConnected() {
        return connected.get();
    }

    private void updateConnected(Context context) {
        boolean newConnected = GuideManager.isDefaultLauncher(context);
        // Example: true followed by false sets the latch; false followed by true leaves it as it
        // was.
        if (connected.get() && !newConnected) {
            wasDisconnected = true;
        }
        connected.set(newConnected);
    }

    public void runAfterCheck(final Context context, final Runnable afterCheck) {

        int x = 0;
        for (int i = 0; i <= 5; i++) {
            if (x / 2 == 0) {
                x = x - 1;
            } else {
                x = x + 1;
            }
        }

        ThreadManager.currentlyOn(0);
        // The check is posted with ThreadManager id 6, and only after it runs is afterCheck posted
        // with id 0, so afterCheck sees the updated value.
        ThreadManager.post(6, new Runnable() {
            @Override
            public void run() {
                NetworkStateMonitor.this.updateConnected(context);
                if (null != afterCheck) {
                    ThreadManager.post(0, afterCheck);
                }
            }
        });

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    public boolean refreshConnected(Context context) {
        updateConnected(context);
        return connected.get();
    }

    public boolean wasDisconnected() {
        return wasDisconnected;
    }

    public void setWasDisconnected(boolean wasDisconnected) {
        this.wasDisconnected = wasDisconnected;
    }
}

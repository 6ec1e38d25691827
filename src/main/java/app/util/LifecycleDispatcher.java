/*
 * Fans lifecycle events out to registered listeners and remembers the last state, so a listener
 * added late is brought up to date at once. Listeners are held weakly: one that nothing else
 * references can be garbage-collected and drop out without removeListener.
 */
package app.util;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleDispatcher implements ItemListener {
    private final Set<LifecycleListener2> listeners =
            Collections.newSetFromMap(new WeakHashMap<LifecycleListener2, Boolean>());
    private boolean started;
    private boolean destroyed;

    @Override
    public void addListener(LifecycleListener2 listener) {
        listeners.add(listener);

        // Destroyed takes priority over started, and a listener added before any start is told
        // onStop.
        if (destroyed) {
            listener.onDestroy();
        } else if (started) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    @Override
    public void removeListener(LifecycleListener2 listener) {
        listeners.remove(listener);
    }

    public void notifyStarted() {
        started = true;
        for ( LifecycleListener2 lifecycleListener : CollectionUtil.snapshot(listeners)) {
            lifecycleListener.onStart();
        }
    }

    public void notifyStopped() {
        started = false;
        for (LifecycleListener2 lifecycleListener : CollectionUtil.snapshot(listeners)) {
            lifecycleListener.onStop();
        }
    }

    public void notifyDestroyed() {
        // destroyed is never cleared in this class, so every later addListener call gets
        // onDestroy.
        destroyed = true;
        for (LifecycleListener2 lifecycleListener : CollectionUtil.snapshot(listeners)) {
            lifecycleListener.onDestroy();
        }
    }
}

/*
 * Forwards onStart, onStop and onDestroy to every registered image target. Targets are held
 * weakly, so a target that becomes unreachable elsewhere drops out without a call to
 * removeListener.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleListenerRegistry implements LifecycleListener2 {

    /**
     * Set membership follows equals and hashCode, so a target added twice is registered once. The
     * set is not synchronized.
     */
    private final Set<ImageTarget<?>> listeners = Collections.newSetFromMap(new WeakHashMap<>());

    public void addListener(ImageTarget<?> listener) {
        listeners.add(listener);
    }

    public void removeListener(ImageTarget<?> listener) {
        listeners.remove(listener);
    }

    @Override
    public void onStart() {
        // Dispatch walks the result of CollectionUtil.snapshot over the set, not the live set
        // itself.
        for (ImageTarget listener : CollectionUtil.snapshot(listeners)) {
            listener.onStart();
        }
    }

    @Override
    public void onStop() {
        for (ImageTarget listener : CollectionUtil.snapshot(listeners)) {
            listener.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (ImageTarget listener : CollectionUtil.snapshot(listeners)) {
            listener.onDestroy();
        }
    }

    public List<ImageTarget<?>> getListeners() {
        // Returns a fresh list on each call, in the set's hash iteration order.
        return new ArrayList<>(listeners);
    }

    public void clearListeners() {
        listeners.clear();
    }
}

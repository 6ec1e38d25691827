/*
 * A single process-wide boolean flag. On the first query it is read from FeatureGate2, unless
 * setEnabled supplied a value first.
 */
package app.util;

public class LazyFlagStore {
    /**
     * Once this is true, isEnabled stops reloading. setEnabled sets it too, so an explicit value
     * is never replaced by a later lazy load.
     */
    private boolean loaded = false;
    private boolean enabled = false;

    static class InstanceHolder {
        /**
         * The JVM initializes this holder class on the first getInstance call, so the single
         * instance is created lazily without explicit locking.
         */
        private static final LazyFlagStore instance = new LazyFlagStore();
    }

    public static final LazyFlagStore getInstance() {
        return InstanceHolder.instance;
    }

    private LazyFlagStore() {
    }

    /**
     * 加载Flag
     */
    public void load() {
        loaded = true;
        enabled = FeatureGate2.isFlagSet();
    }

    public void setEnabled(boolean enabled) {
        loaded = true;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        if (!loaded) {
            load();
        }
        return enabled;
    }
}

/*
 * Wraps the KeyValueStore3 obtained from AdSupportChecker in one shared instance, created on first
 * use through InstanceHolder and reached by getInstance or factory.getStore. The backing store is
 * fetched once when that instance is built; if it is null, each put is dropped and each get
 * returns its default. Flags and booleans are kept as ints, with any non-zero value read as true.
 */
package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PreferenceStore {
    public static final Factory factory = new Factory(null);
    /**
     * Assigned only here, so a store that becomes available later is not picked up.
     */
    private KeyValueStore3 store = AdSupportChecker.getInstance().getKeyValueStore();

    /**
     * Keeping the instance in a nested class defers creating it, and fetching the store, until
     * getStore first touches InstanceHolder.
     */
    static final class InstanceHolder {
        public static final InstanceHolder INSTANCE = new InstanceHolder();
        private static final PreferenceStore sharedStore = new PreferenceStore();

        private InstanceHolder() {
        }

        public final PreferenceStore getStore() {
            return sharedStore;
        }
    }

    public static final class Factory {
        private Factory() {
        }

        public final PreferenceStore getStore() {
            return InstanceHolder.INSTANCE.getStore();
        }

        public Factory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public final void putInt(String key, int value) {
        Preconditions3.checkNotNull(key, "key");
        KeyValueStore3 keyValueStore3 = this.store;
        if (keyValueStore3 != null) {
            keyValueStore3.putInt(key, value);
        }
    }

    public final int getInt(String key, int defaultValue) {
        Preconditions3.checkNotNull(key, "key");
        KeyValueStore3 keyValueStore3 = this.store;
        return keyValueStore3 != null ? keyValueStore3.getInt(key, defaultValue) : defaultValue;
    }

    public final void putLong(String key, long value) {
        Preconditions3.checkNotNull(key, "key");
        KeyValueStore3 keyValueStore3 = this.store;
        if (keyValueStore3 != null) {
            keyValueStore3.putLong(key, value);
        }
    }

    public final long getLong(String key, long defaultValue) {
        Preconditions3.checkNotNull(key, "key");
        KeyValueStore3 keyValueStore3 = this.store;
        return keyValueStore3 != null ? keyValueStore3.getLong(key, defaultValue) : defaultValue;
    }

    public final String getString(String key, String defaultValue) {
        Preconditions3.checkNotNull(key, "key");
        // Unlike getInt and getLong, the default is checked too, and a null from the store is
        // replaced by it.
        Preconditions3.checkNotNull(defaultValue, "defValue");
        KeyValueStore3 keyValueStore3 = this.store;
        if (keyValueStore3 != null) {
            String str = keyValueStore3.getString(key, defaultValue);
            if (str != null) {
                defaultValue = str;
            }
        }
        return defaultValue;
    }

    public final void putString(String key, String value) {
        Preconditions3.checkNotNull(key, "key");
        Preconditions3.checkNotNull(value, "value");
        KeyValueStore3 keyValueStore3 = this.store;
        if (keyValueStore3 != null) {
            keyValueStore3.putString(key, value);
        }
    }

    public static PreferenceStore getInstance() {
        return factory.getStore();
    }

    /** Whether the user has seen the thing the key names (a new badge, a red dot). */
    public final boolean hasSeen(String key) {
        // Any non-zero value counts, so 2 stored with putInt reads as seen; a missing key or null
        // store gives the default 0, unseen.
        return getInt(key, 0) != 0;
    }

    public final void markSeen(String key) {
        putInt(key, 1);
    }

    /** Whether the torch was left on. */
    public final boolean isOpened() {
        // Same rule as hasSeen under the fixed key torch_opened.
        return getInt("torch_opened", 0) != 0;
    }

    /** Kept as 1 / 0 in the int store, as markSeen keeps its flags. */
    public final void putBoolean(String key, boolean value) {
        putInt(key, value ? 1 : 0);
    }

    /** When the phone's current use began (kept as it starts), or -1 while none is kept. */
    public final long getSizeA() {
        // With a null store this also returns -1.
        return getLong("usage_session_start", -1L);
    }
}

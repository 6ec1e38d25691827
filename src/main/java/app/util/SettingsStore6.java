/*
 * A process-wide key-value settings facade over a PreferenceStore2 taken once from AdManager2's
 * config. The single instance is built lazily through SettingsStoreFactory and reached through
 * INSTANCE.getInstance(). Each accessor first checks its key with Preconditions3. When no backing
 * store was supplied, puts are dropped and gets return the caller's default.
 */
package app.util;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SettingsStore6 {

	public static final Companion INSTANCE = new Companion(null);

	/**
	 * SYNCHRONIZED mode makes concurrent first calls build only one instance.
	 */
	private static final Lazy<SettingsStore6> lazyInstance =LazyKt
			.lazy(LazyThreadSafetyMode.SYNCHRONIZED, SettingsStoreFactory.INSTANCE);

	public static final Lazy getInstanceHolder() {
		return lazyInstance;
	}

	private final PreferenceStore2 store;

	private SettingsStore6() {
		// The store is captured once here, so a null result leaves this singleton without a
		// backing store for as long as it lives.
		store = AdManager2.getInstance().getConfig().getInterstitialListener();
	}

	public final void putInt(String key, int value) {
		Preconditions3.checkNotNullParameter(key, "key");
		PreferenceStore2 settingsStore = store;
		if (settingsStore != null) {
			store.putInt(key, value);
		}
	}

	public final int getInt(String key, int def) {
		Preconditions3.checkNotNullParameter(key, "key");
		PreferenceStore2 settingsStore = store;
		if (settingsStore != null) {
			return store.getInt(key, def);
		}
		return def;
	}

	public final void putBoolean(String key, boolean value) {
		Preconditions3.checkNotNullParameter(key, "key");
		PreferenceStore2 settingsStore = store;
		if (settingsStore != null) {
			store.putBoolean(key, value);
		}
	}

	public final boolean getBoolean(String key, boolean def) {
		Preconditions3.checkNotNullParameter(key, "key");
		PreferenceStore2 settingsStore = store;
		if (settingsStore != null) {
			return store.getBoolean(key, def);
		}
		return def;
	}

	public final void putLong(String key, long value) {
		Preconditions3.checkNotNullParameter(key, "key");
		PreferenceStore2 settingsStore = store;
		if (settingsStore != null) {
			store.putLong(key, value);
		}
	}

	public final long getLong(String key, long def) {
		Preconditions3.checkNotNullParameter(key, "key");
		PreferenceStore2 settingsStore = store;
		if (settingsStore != null) {
			return store.getLong(key, def);
		}
		return def;
	}

	/**
	 * Unlike the other getters, def is checked too, and a null coming back from the store is
	 * replaced by def.
	 */
	public final String getString(String key, String def) {
		Preconditions3.checkNotNullParameter(key, "key");
		Preconditions3.checkNotNullParameter(def, "def");
		PreferenceStore2 settingsStore = store;
		String newValue = settingsStore != null ? store.getString(key, def) :null;
		return newValue != null?newValue :def;
	}

	public final void putString(String key, String value) {
		Preconditions3.checkNotNullParameter(key, "key");
		// The value is also checked, unlike in the other setters, which take primitives.
		Preconditions3.checkNotNullParameter(value, "value");
		PreferenceStore2 settingsStore = store;
		if (settingsStore != null) {
			store.putString(key, value);
		}
	}

	/**
	 * Reached by SettingsStoreFactory to call the private constructor.
	 */
	public SettingsStore6(DefaultConstructorMarker marker) {
		this();
	}

	public static final class Companion {

		private Companion() {
			super();
		}

		/**
		 * The first call runs SettingsStoreFactory, and later calls return the cached instance.
		 */
		public final SettingsStore6 getInstance() {
			return (SettingsStore6) SettingsStore6.getInstanceHolder().getValue();
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}

/*
 * A zero-argument producer used by SettingsStore6's lazy holder. Each invoke builds a new
 * SettingsStore6 through its marker constructor.
 */
package app.util;

import kotlin.jvm.internal.Lambda;

final class SettingsStoreFactory extends Lambda implements Producer {

	public static final SettingsStoreFactory INSTANCE = new SettingsStoreFactory();

	@Override
	public Object invoke() {
		return create();
	}

	public final SettingsStore6 create() {
		return new SettingsStore6(null);
	}

	SettingsStoreFactory() {
		super(0);
	}
}

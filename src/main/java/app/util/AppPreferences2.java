/*
 * Lazily created singleton that writes three int values and one long value to the shared
 * PreferenceStore, each under its own static key, and reads back all of them except the first int.
 * The getters return 0 when nothing is stored under the key.
 */
package app.util;

/**
 * 通用应用设置类
 */

public class AppPreferences2 {

	/**
	 * Every accessor calls getStore() again rather than using this field, so each read and write
	 * goes through PreferenceStore.getInstance().
	 */
	private final PreferenceStore store = getStore();

	/**
	 * @return preference store of the application context
	 */
	private PreferenceStore getStore() {
		return PreferenceStore.getInstance();
	}

	private static final String intKeyA = StringDecoder.decode("");

	private static final String longKey = StringDecoder.decode("");

	private static final String intKeyB = StringDecoder.decode("");

	private static final String intKeyC = StringDecoder.decode("");

	private static AppPreferences2 instance;

	private AppPreferences2() {
	}

	/**
	 * The method is synchronized so that two threads calling it for the first time cannot each
	 * create an instance.
	 */
	public static synchronized AppPreferences2 getInstance() {
		if (instance == null) {
			instance = new AppPreferences2();
		}
		return instance;
	}

	public void setIntA(int position) {
		this.getStore().putInt(intKeyA, position);
	}

	public void setLong(long id) {
		this.getStore().putLong(longKey, id);
	}

	/**
	 * Returns 0L until setLong has stored a value.
	 */
	public long getLong() {
		return this.getStore().getLong(longKey, 0L);
	}

	public void setIntC(int value) {
		this.getStore().putInt(intKeyC, value);
	}

	public int getIntC() {
		return this.getStore().getInt(intKeyC, 0);
	}

	public void setIntB(int value) {
		this.getStore().putInt(intKeyB, value);
	}

	public int getIntB() {
		return this.getStore().getInt(intKeyB, 0);
	}

}

/*
 * Singleton over KeyValueStore6 that stores an enabled flag, a sound flag and an integer count
 * under fixed keys. Only the count can be read back, with 0 passed as its default.
 */
package app.util;

public class SettingsPrefs extends KeyValueStore6 {
	private static final String KEY_ENABLED = StringDecoder.decode("");
	private static final String KEY_SOUND = StringDecoder.decode("");
    private static final String KEY_COUNT = StringDecoder.decode("");
	private static SettingsPrefs instance = new SettingsPrefs();
	
	public static SettingsPrefs getInstance() {
		return instance;
	}
	
	public void setEnabled(boolean f) {
		putBoolean(KEY_ENABLED, f);
	}
	
	public void setSound(boolean f) {
		putBoolean(KEY_SOUND, f);
	}

	public void setCount(int f) {
		putInt(KEY_COUNT, f);
	}

	public int getCount(){
		return getInt(KEY_COUNT, 0);
	}

}

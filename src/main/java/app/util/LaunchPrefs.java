/*
 * Stores one timestamp in the launcher's private SharedPreferences under a composite key and holds
 * an in-memory enabled flag on a singleton. The static timestamp methods are synchronized on the
 * class, so initTimestamp's read-then-write cannot interleave with them.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.king.launcher.LauncherApplication;

/**
 * Manages preferences for a particular launch.
 */
public class LaunchPrefs {// 保存开关配置信息
	private static final String timeKey = StringDecoder.decode("");
	private static final String nameKey = StringDecoder.decode("");

	public static final LaunchPrefs INSTANCE = new LaunchPrefs();

	private LaunchPrefs() {
	}

	/**
	 * Held only in memory; it is never written to preferences and is true again in each new
	 * process.
	 */
	private boolean enabled = true;

	public void setEnabled(boolean visible) {
		this.enabled = visible;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public synchronized static void saveTimestamp() {
		LaunchPrefs.writeLong(
				LauncherApplication.getInstance().getSharedPreferences(
						StringDecoder.decode(""), Context.MODE_PRIVATE),
				StringDecoder.decode(""), timeKey,
				System.currentTimeMillis());
	}

	public synchronized static void initTimestamp() {
		long timestamp = LaunchPrefs.getTimestamp();
		// -1 is what getTimestamp returns when no value is stored, so 0 is written only on first
		// use; a stored -1 would be treated the same way.
		if (timestamp == -1l) {
			LaunchPrefs.writeLong(
					LauncherApplication.getInstance().getSharedPreferences(
							StringDecoder.decode(""),
							Context.MODE_PRIVATE),
					StringDecoder.decode(""), timeKey, 0l);
		}
	}

	public synchronized static long getTimestamp() {
		SharedPreferences pref = LauncherApplication.getInstance()
				.getSharedPreferences(
						StringDecoder.decode(""),
						Context.MODE_PRIVATE);
		return LaunchPrefs.readLong(pref,
				StringDecoder.decode(""), timeKey, -1);
	}

	private static void writeLong(SharedPreferences sp, String kk, String key,
			long value) {
		// A null key part skips the write silently; the stored key is kk, a decoded separator,
		// then key, and apply() commits asynchronously.
		if (kk != null && key != null) {
			SharedPreferences.Editor e = sp.edit();
			e.putLong(kk + StringDecoder.decode("")
					+ key, value);
			e.apply();
		}
	}

	private static long readLong(SharedPreferences sp, String kk, String key,
			long value) {
		return sp.getLong(kk + StringDecoder.decode("") + key, value);
	}

	public static LaunchPrefs getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns false for every mode and number.
	 */
	public boolean supportsMode(int mode, int number) {
		return false;
	}

}

/*
 * Singleton that writes long values into a private SharedPreferences file named after the package
 * plus a suffix. The application context is read once during class initialization, so it must
 * already exist when the class is first used, or building prefsName throws.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.king.launcher.LauncherApplication;

public class PreferenceStore4 {

	private static final String longKey = StringLookup.decode("");
	private static final String keyA = StringLookup.decode("");
	private static final String keyB = StringLookup.decode("");
	private static final String keyC = StringLookup.decode("");
	private static final String keyD = StringLookup.decode("");

	/**
	 * Must stay above prefsName, since static fields initialize in source order and prefsName
	 * reads it.
	 */
	private static Context appContext = LauncherApplication.getAppContext();
	private static final String prefsName = appContext.getPackageName() + StringLookup.decode("");

	private static final PreferenceStore4 INSTANCE = new PreferenceStore4();

	private static SharedPreferences getPrefs() {
		return appContext.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
	}

	private static void commitEditor(SharedPreferences.Editor editor) {
		if (editor == null) {
			return;
		}

		// From API 9 apply writes to disk asynchronously and returns at once; older versions fall
		// back to the blocking commit.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			editor.apply();
		} else {
			editor.commit();
		}
	}

	public void saveLong(String key, long value) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putLong(key, value);
		commitEditor(editor);
	}

	public static PreferenceStore4 getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Stores the value under the fixed longKey.
	 */
	public void saveDefaultLong(long value){
		saveLong(longKey, value);
	}
}

/*
 * Key-value store interface with put and get methods for int, long, String and boolean values.
 * Each getter takes a key and a second value of the type it returns.
 */
package app.util;

public interface PreferenceStore2 {
	/**
	 * Key-value store supporting several value types
	 */

	/** Putters */
	void putInt(String string, int value);

	void putLong(String linesCount, long value);

	void putString(String calCells, String calColumns);

	void putBoolean(String use_sys_clr, boolean b);

	/** Getters */
	int getInt(String vertFlipCamera, int defaultCameraId);

	long getLong(String yearOffset, long yearOffsetEmpty);

	String getString(String second, String emptyValue);

	boolean getBoolean(String viewNameDinner, boolean b);

}

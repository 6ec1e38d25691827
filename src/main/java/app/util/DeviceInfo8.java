/*
 * Captures device identity once at class load: the lowercased model and build fingerprint, whether
 * an integer system property is positive, and an exact model match.
 */
package app.util;

import android.os.Build;
import android.os.SystemProperties;

public class DeviceInfo8
{
	private static final String logTag = StringLookup.decode("");
	public static String model = Build.MODEL.toLowerCase();
	public static String fingerprint = Build.FINGERPRINT.toLowerCase();
	public static boolean hasSystemProperty = SystemProperties.getInt(StringLookup.decode(""), -1) > 0;

	public static boolean isSpecificModel()
	{
		return StringLookup.decode("").equals(Build.MODEL);
	}
}

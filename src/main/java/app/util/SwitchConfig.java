/*
 * Feature switch whose isEnabled returns true for every type.
 */
package app.util;

public class SwitchConfig {
	private static String secondaryLabel = "";
	private static String label = "";

	public static boolean isEnabled(int type) {
		return true;
	}
	
}

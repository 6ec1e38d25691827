/*
 * Typed policy lookups through a static PolicyAccessor: each getter returns the caller's base
 * value until setSink installs an accessor, then delegates to it.
 */
package app.util;

public class LogRouter {
	public LogRouter() {}

	/**
	 * Shared by every caller in the process; while null, every getter returns its base argument
	 * unchanged. Passing null to setSink restores that fallback.
	 */
	private static PolicyAccessor sink = null;
	
	public static void setSink(PolicyAccessor sink) {
		LogRouter.sink = sink;
	}
	
	public static String getString(int type, String cat, String att, String base) {
		if (sink == null) {
			return base;
		}
		return sink.getStringPolicy(type, cat, att, base);
	}
	public static int getInt(int type, String cat, String att, int base) {
		if (sink == null) {
			return base;
		}
		return sink.getIntPolicy(type, cat, att, base);
	}
	public static boolean getBoolean(int type, String cat, String att, boolean base) {
		if (sink == null) {
			return base;
		}
		return sink.getBooleanPolicy(type, cat, att, base);
	}
}

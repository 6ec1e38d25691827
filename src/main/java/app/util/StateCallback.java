/*
 * A callback contract: test a pass string for a match, report whether it is enabled, and reset.
 */
package app.util;

public interface StateCallback {

	boolean matches(String pass);
	boolean isEnabled();
	void reset();
}

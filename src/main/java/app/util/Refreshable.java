/*
 * Declares one no-argument onTick callback that every implementing class provides.
 */
package app.util;

public interface Refreshable {
	abstract public void onTick();
}

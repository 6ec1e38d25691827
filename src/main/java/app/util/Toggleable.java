/*
 * Tagged item that also reports whether it is currently active.
 */
package app.util;

public interface Toggleable extends Tagged {
  boolean isActive();
}

/*
 * An empty interface: it declares no methods and no constants.
 */
package app.util;

public interface ShortcutCallback {
}

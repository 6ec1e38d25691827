/*
 * Empty marker interface with no methods.
 */
package app.util;

public interface Marker7 {
}

/*
 * An empty interface with no methods. Implementing it only marks a type.
 */
package app.util;

public interface MarkerInterface2 {
}

/*
 * Empty marker interface; implementing it adds a type and no members.
 */
package app.util;

public interface OpaqueMarker {
}

/*
 * Deprecated interface combining Listener and PermissionCallback, adding no methods.
 */
package app.util;

@Deprecated
public interface LegacyHandler extends Listener, PermissionCallback {
}

/*
 * Declares no methods; implementing it only marks a type, for instanceof checks.
 */
package app.util;

public interface NotifyItemMarker {

}

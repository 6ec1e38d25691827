/*
 * Marker interface that adds nothing to Sequence; implementers keep its contract unchanged.
 */
package app.util;

public interface ExtendedModeListener extends Sequence {
}

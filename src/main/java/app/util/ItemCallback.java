/*
 * Callback for an item change at a transport position, optionally marked as a mover.
 */
package app.util;

public interface ItemCallback {

	void onItemChanged(TransportContext pos, int dir);

	void onItemChanged(TransportContext pos, int dir, boolean isMover);

}

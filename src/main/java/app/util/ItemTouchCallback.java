/*
 * Callback contract for a RecyclerView item being moved between two positions, changed in place or
 * dismissed, each passing the view holder and adapter position.
 */
package app.util;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchCallback {

    void onItemMoved(RecyclerView.ViewHolder from, int fromPosition, RecyclerView.ViewHolder to, int toPosition);

    void onItemChanged(RecyclerView.ViewHolder holder, int position);

    void onItemDismissed(RecyclerView.ViewHolder holder, int position);
}

/*
 * Declares the swipe, selection-change, child-draw and clear-view callbacks that an item-touch
 * handler forwards for a RecyclerView view holder.
 */
package app.util;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchCallback2 {
    void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

    void onChildDraw(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);

    void onClearView(RecyclerView.ViewHolder viewHolder, int actionState);
}

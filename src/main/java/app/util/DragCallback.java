/*
 * Adapts RecyclerView's ItemTouchHelper to an ItemMoveListener. Drag moves are forwarded to
 * onRangeChanged as source and target adapter positions, and canDropOver asks the listener's
 * canSelect before a target is accepted. Long-press drag and touch swipe are both turned off, so a
 * drag has to be started explicitly, for example through ItemTouchHelper.startDrag. Holders that
 * implement DragViewHolder are told when their gesture starts and when it ends, and drawing is
 * left to the default callback after logging.
 */
package app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class DragCallback extends ItemTouchHelper.Callback {

    private static final String TAG = StringDecoder.decode("");

    /**
     * Must be non-null, because it is dereferenced without a check on the first move, swipe or
     * drop query.
     */
    private final ItemMoveListener listener;

    public DragCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    /**
     * Drag is allowed only vertically and swipe only toward start or end. The swipe flags matter
     * only for a swipe started by code, since isItemViewSwipeEnabled returns false.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 上下拖动，起止方向滑动。
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END);
    }

    // Called when the ViewHolder is dragged.
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        Log.d(TAG, StringDecoder.decode(""));
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while an adapter update is
        // pending, and the listener receives that value unchanged.
        listener.onRangeChanged(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the item has moved, so onRangeChanged is expected
        // to reorder the adapter data to match.
        return true;
    }

    // Called when the ViewHolder is swiped.
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        // Only reached through a programmatic swipe, because touch swipes are disabled below.
        listener.onSelect(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // A non-idle state means a drag or swipe has just started. On the idle transition the
        // library passes a null holder, which the instanceof check would also reject.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof DragViewHolder) {
                DragViewHolder holder = (DragViewHolder) viewHolder;
                holder.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);

        HashSet<String> disableList = new HashSet<>();
        disableList.add(StringDecoder.decode(""));
        disableList.add(StringDecoder.decode(""));
        disableList.add(StringDecoder.decode(""));
        if (!disableList.isEmpty()) {
            disableList.add(StringDecoder.decode(""));
        }

    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        Context ctx = BaseApplication.getAppContext();
        // The default cleanup and onItemClear run when there is no application context or its
        // package name is non-null. They are skipped only when a context exists but reports a null
        // package name.
        if (null == ctx || null != ctx.getPackageName()) {
            // The default clearView resets the translation the default callback applied to the
            // view while it was dragged.
            super.clearView(recyclerView, viewHolder);
            if (viewHolder instanceof DragViewHolder) {//关闭拖动
                DragViewHolder holder = (DragViewHolder) viewHolder;
                Log.d(TAG, StringDecoder.decode(""));
                holder.onItemClear();
            }
        }
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode("") + System.currentTimeMillis());

    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        Log.d(TAG, StringDecoder.decode("")
                + viewHolder.getAdapterPosition());
        // The default implementation translates the item view by dX and dY, so without this call
        // the dragged item would stay in place.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        Log.d(TAG, StringDecoder.decode(""));
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        // Returning false keeps the hovered holder from being a drop target, so onMove is not
        // called for it; the decision rests wholly with the listener.
        return listener.canSelect(current.getAdapterPosition(), target.getAdapterPosition());
    }

}

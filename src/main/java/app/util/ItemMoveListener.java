package app.util;

// What the drag helper (DragCallback) asks of the list it reorders.
public interface ItemMoveListener {
    void onRangeChanged(int fromPosition, int toPosition);

    boolean canSelect(int fromPosition, int toPosition);

    void onSelect(int position);
}

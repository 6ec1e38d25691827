/*
 * Callback contract for index changes, scroll offsets, replacement of the item list and removal by
 * position.
 */
package app.util;

import java.util.List;

public interface ListListener {
    void onIndexChanged(int index);
    void onScroll(int index, float xOffset, int xOffsetPixels);
    void setItems(List<Bounds> items);
    void onRemoved(int position);
}

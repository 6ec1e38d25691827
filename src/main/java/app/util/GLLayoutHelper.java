/*
 * Declares two operations on a GLView host and a drag item state: applying a layout with a
 * duration, and building drag child views from item holders.
 */
package app.util;

import com.sys.gl.view.GLView;

import java.util.List;

public interface GLLayoutHelper {

    void applyLayout(GLView host, DragController.ItemState d, boolean stableState, boolean isDragOverGate,
                     int duration);
    List<DragChildView> buildItems(DragController.ItemState dObj, GLView finalView, List<ItemInfo.ItemHolder> items);
}

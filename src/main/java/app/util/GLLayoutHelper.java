package app.util;

import com.sys.gl.view.GLView;

import java.util.List;

public interface GLLayoutHelper {

    void applyLayout(GLView host, DragController.DragObject d, boolean stableState, boolean isDragOverGate,
                     int duration);
    List<LayoutItem> buildItems(DragController.DragObject dObj, GLView finalView, List<ItemInfo.ItemHolder> items);
}

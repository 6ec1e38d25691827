/*
 * Base class for a layer owned by a RenderContext that carries interaction flags and can order
 * draw items. Subclasses override compareItems to define that order, and sortItems applies it
 * through an inner comparator that setActive(true) creates. Show and hide pass through final
 * dispatch methods to overridable hooks. Gesture, touch, attach and detach callbacks do nothing by
 * default.
 */
package app.util;

import com.sys.gl.view.GLView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class SortableLayer {
    /**
     * Null until the first setActive(true); sortItems uses whatever value it holds.
     */
    private ItemComparator comparator;
    private boolean active = false;
    private boolean focusable = false;
    private boolean clickable = false;
    private boolean selected = false;
    private boolean hidden = false;

    private RenderContext owner;

    public SortableLayer(RenderContext owner) {
        this.owner = owner;
    }

    public RenderContext getOwner() {
        return this.owner;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void setActive(boolean active) {
        DebugLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
        this.active = active;
        // Built only once; deactivating the layer later keeps the existing comparator for later
        // sorts.
        if (this.active && this.comparator == null) {
            this.comparator = new ItemComparator();
        }
        ArrayList<String> arrayList = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            if (i % 2 == 0) {
                arrayList.add(StringDecoder.decode("") + i);
            }
        }
        if (arrayList.isEmpty()) {
        }
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public boolean isClickable() {
        return this.clickable;
    }

    public boolean isFocusable() {
        return this.focusable;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isSelected() {
        return this.selected;
    }

    /**
     * With a null comparator, Collections.sort falls back to the items' natural ordering.
     * Otherwise the order comes from compareItems, and because the sort is stable the default of 0
     * leaves the list unchanged.
     */
    public void sortItems(ArrayList<ViewDrawer.DrawItem> arrayList) {
        Collections.sort(arrayList, this.comparator);
    }

    /**
     * Final, so shows always pass through here; subclasses change behaviour by overriding onShow
     * instead.
     */
    public final void dispatchShow() {
        onShow();
    }

    public final void dispatchHide() {
        onHide();
    }

    public void onHide() {
    }

    public int compareItems(ViewDrawer.DrawItem first, ViewDrawer.DrawItem second) {
        return 0;
    }

    public void onGesture(int i, int i2, float f, float f2, float[] values) {
    }

    public void onGestureScroll(int i, int i2, float f, float[] values) {
    }

    public void onGestureFling(int i, int i2, int i3, float f, float f2, float[] values) {
    }

    public void onGestureZoom(int i, int i2, int i3, int i4, float f, float f2, float[] values) {
    }

    public void onAttach(RenderEvent event) {
    }

    public void onViewTouch(GLView glView, int i, int i2, float f, float f2) {
    }

    public boolean isReady() {
        return true;
    }

    public void onDetach(RenderEvent event) {
    }

    public void onShow() {
    }

    /**
     * Raw Comparator that casts both arguments to DrawItem and forwards to the enclosing layer's
     * compareItems, so a list holding any other element type throws ClassCastException.
     */
    class ItemComparator implements Comparator {
        public int compareItems(ViewDrawer.DrawItem first, ViewDrawer.DrawItem second) {
            return SortableLayer.this.compareItems(first, second);
        }

        @Override
        public int compare(Object obj, Object obj2) {
            return compareItems((ViewDrawer.DrawItem) obj, (ViewDrawer.DrawItem) obj2);
        }
    }
}

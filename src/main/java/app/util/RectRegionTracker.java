package app.util;

import android.graphics.RectF;

import java.util.ArrayList;

/**
 * Tracks rectangular regions (RectF) for overlap detection.
 */
public class RectRegionTracker {

    /** Object pool for RectF reuse. */
    private static RectPool rectPool = new RectPool();

    /** Mode value, reset to 1 on clear. */
    private int mode = 1;

    /** Primary rectangles. */
    private ArrayList<RectF> rects;

    /** Secondary rectangles (for two-level overlap checking). */
    private ArrayList<RectF> secondaryRects;

    /**
     * Creates a region tracker.
     */
    public RectRegionTracker() {
        rects = new ArrayList<>();
        secondaryRects = new ArrayList<>();
    }

    /**
     * Returns the primary rectangles list.
     */
    public ArrayList<RectF> getRects() {
        return rects;
    }

    /**
     * Sets the mode value.
     *
     * @param value Mode
     */
    public void setMode(int value) {
        mode = value;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Adds a pair of rectangles (secondary and primary).
     *
     * @param hitBounds Secondary rectangle (hit bounds)
     * @param bounds Primary rectangle (bounds)
     */
    public void addRectPair(RectF hitBounds, RectF bounds) {
        RectF rect = (RectF) rectPool.acquire();
        rect.set(hitBounds);
        secondaryRects.add(rect);

        RectF rect2 = (RectF) rectPool.acquire();
        rect2.set(bounds);
        rects.add(rect2);
    }

    /**
     * Adds a single rectangle to the primary list.
     *
     * @param rect Rectangle to add
     */
    public void addRect(RectF rect) {
        RectF pooled = (RectF) rectPool.acquire();
        pooled.set(rect);
        rects.add(pooled);
    }

    public boolean intersectsAny(RectF rect) {
        for (int i = 0; i < rects.size(); i++) {
            RectF existing = rects.get(i);
            if (existing.intersects(rect.left, rect.top, rect.right, rect.bottom)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks for overlap between two input rectangles and stored regions.
     *
     * @param hitBounds Hit bounds, checked against the primary rectangles
     * @param bounds Bounds, checked against both lists
     * @return 2 = a primary rect overlaps bounds, 1 = a primary rect overlaps hitBounds
     *         or a secondary rect overlaps bounds, 0 = no overlap
     */
    public int checkOverlap(RectF hitBounds, RectF bounds) {
        // Check against primary rectangles
        for (int i = 0; i < rects.size(); i++) {
            RectF existing = rects.get(i);
            if (existing.intersects(bounds.left, bounds.top, bounds.right, bounds.bottom)) {
                return 2;
            }
            if (existing.intersects(hitBounds.left, hitBounds.top, hitBounds.right, hitBounds.bottom)) {
                return 1;
            }
        }

        // Check against secondary rectangles
        for (int i = 0; i < secondaryRects.size(); i++) {
            if (secondaryRects.get(i).intersects(bounds.left, bounds.top, bounds.right, bounds.bottom)) {
                return 1;
            }
        }

        return 0;
    }

    /**
     * Clears all stored rectangles and returns them to the pool.
     */
    public void clear() {
        mode = 1;

        for (int i = 0; i < rects.size(); i++) {
            RectF rect = rects.get(i);
            rect.setEmpty();
            rectPool.release(rect);
        }
        rects.clear();

        for (int i = 0; i < secondaryRects.size(); i++) {
            RectF rect = secondaryRects.get(i);
            rect.setEmpty();
            rectPool.release(rect);
        }
        secondaryRects.clear();
    }

    /**
     * Object pool for RectF instances.
     */
    static class RectPool extends ObjectPool2 {
        @Override
        public Object create() {
            return newRect();
        }

        public RectF newRect() {
            return new RectF();
        }
    }
}

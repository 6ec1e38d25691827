package com.king.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;

/**
 * A page of the home screen: a grid of cells whose items sit in the shortcuts container.
 */
public class CellLayout extends ViewGroup {

    int countX = 4;

    int countY = 5;

    private int cellWidth;

    private int cellHeight;

    private final ViewGroup shortcutsAndWidgets;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shortcutsAndWidgets = new ViewGroup(context) {
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                    int x = lp.cellX * cellWidth;
                    int y = lp.cellY * cellHeight;
                    child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                }
            }
        };
        addView(shortcutsAndWidgets);
    }

    public void setGridSize(int x, int y) {
        countX = x;
        countY = y;
        requestLayout();
    }

    public int getCountX() {
        return countX;
    }

    public int getCountY() {
        return countY;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public ViewGroup getShortcutsAndWidgets() {
        return shortcutsAndWidgets;
    }

    public ViewGroup getShortcutsContainer() {
        return shortcutsAndWidgets;
    }

    /**
     * Adds the view at the cell of its LayoutParams; false when that cell is outside the grid.
     */
    public boolean addViewToCellLayout(View child, LayoutParams lp) {
        if (lp.cellX < 0 || lp.cellY < 0 || lp.cellX + lp.spanX > countX || lp.cellY + lp.spanY > countY) {
            return false;
        }
        shortcutsAndWidgets.addView(child, lp);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        cellWidth = countX > 0 ? width / countX : 0;
        cellHeight = countY > 0 ? height / countY : 0;
        for (int i = 0; i < shortcutsAndWidgets.getChildCount(); i++) {
            View child = shortcutsAndWidgets.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(lp.spanX * cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.spanY * cellHeight, MeasureSpec.EXACTLY));
        }
        shortcutsAndWidgets.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        shortcutsAndWidgets.layout(0, 0, r - l, b - t);
    }

    /**
     * Where a GL item sits on a page: its cell (column, row), or a place of its own (x, y),
     * shifted by the offset.
     */
    public static class CellLayoutParams extends GLViewGroup.LayoutParams {

        public int column;

        public int row;

        public int x;

        public int y;

        public int offsetX;

        public int offsetY;

        public CellLayoutParams(GLViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof CellLayoutParams) {
                CellLayoutParams lp = (CellLayoutParams) source;
                column = lp.column;
                row = lp.row;
                x = lp.x;
                y = lp.y;
                offsetX = lp.offsetX;
                offsetY = lp.offsetY;
            }
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }

        public void setOffsetX(int offsetX) {
            this.offsetX = offsetX;
        }

        public void setOffsetY(int offsetY) {
            this.offsetY = offsetY;
        }
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {

        public int cellX;

        public int cellY;

        public int spanX = 1;

        public int spanY = 1;

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.spanX = spanX;
            this.spanY = spanY;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) source;
                cellX = lp.cellX;
                cellY = lp.cellY;
                spanX = lp.spanX;
                spanY = lp.spanY;
            }
        }
    }

    // s3-core: what the LauncherCore tangle asks a page

    /** The cell under the finger when a drag starts: the item's view and whether it may be dragged. */
    public static class CellInfo {
        public GLView view;
        public boolean ready;
    }

    private boolean dropHighlight;

    /** Marks the page as the drop target of the item being dragged. */
    public void setDropHighlight(boolean highlight, boolean animate) {
        dropHighlight = highlight;
        setActivated(highlight);
    }

    public void clearHighlight() {
        setDropHighlight(false, false);
    }

    /** Finds the first free area of spanX by spanY cells, row by row: its cell goes to cell[0], cell[1]. */
    public boolean findCellForSpan(int[] cell, int spanX, int spanY) {
        boolean[][] occupied = new boolean[countX][countY];
        for (int i = 0; i < shortcutsAndWidgets.getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) shortcutsAndWidgets.getChildAt(i).getLayoutParams();
            for (int x = lp.cellX; x < lp.cellX + lp.spanX && x < countX; x++) {
                for (int y = lp.cellY; y < lp.cellY + lp.spanY && y < countY; y++) {
                    if (x >= 0 && y >= 0) {
                        occupied[x][y] = true;
                    }
                }
            }
        }
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                boolean free = true;
                for (int i = x; i < x + spanX && free; i++) {
                    for (int j = y; j < y + spanY && free; j++) {
                        free = !occupied[i][j];
                    }
                }
                if (free) {
                    cell[0] = x;
                    cell[1] = y;
                    return true;
                }
            }
        }
        return false;
    }
}

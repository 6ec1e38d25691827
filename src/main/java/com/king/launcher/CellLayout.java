package com.king.launcher;

import android.content.Context;
import android.util.AttributeSet;

import app.util.CellContainer;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;

/**
 * A page of the home screen (a GL view group): a grid of cells whose items sit in the shortcuts container.
 */
public class CellLayout extends GLViewGroup {

    /** The number of columns. */
    protected int columns = 4;

    /** The number of rows. */
    protected int cellCount = 5;

    /** The space between two rows and between two columns; -1: none set (the cells touch). */
    protected int rowGap;

    protected int columnGap;

    /** The size the page takes (its measured size; the screen's until it is measured). */
    protected int width;

    protected int height;

    private int cellWidth;

    private int cellHeight;

    private boolean fixedCellSize;

    private final CellContainer shortcutsAndWidgets;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        width = context.getResources().getDisplayMetrics().widthPixels;
        height = context.getResources().getDisplayMetrics().heightPixels;
        shortcutsAndWidgets = new CellContainer(context);
        addView(shortcutsAndWidgets, new GLViewGroup.LayoutParams(GLViewGroup.LayoutParams.MATCH_PARENT,
                GLViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setGridSize(int x, int y) {
        columns = x;
        cellCount = y;
        requestLayout();
    }

    public int getCountX() {
        return columns;
    }

    public int getCountY() {
        return cellCount;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    /** Fixes the size of a cell (else the page's size is shared out among its cells). */
    public void setCellSize(int cellWidth, int cellHeight) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        fixedCellSize = true;
    }

    public int getRowGap() {
        return Math.max(rowGap, 0);
    }

    public int getColumnGap() {
        return Math.max(columnGap, 0);
    }

    public CellContainer getShortcutsAndWidgets() {
        return shortcutsAndWidgets;
    }

    public CellContainer getShortcutsContainer() {
        return shortcutsAndWidgets;
    }

    /**
     * Adds the view at the cell of its LayoutParams; false when that cell is outside the grid.
     */
    public boolean addViewToCellLayout(GLView child, LayoutParams lp) {
        if (lp.cellX < 0 || lp.cellY < 0 || lp.cellX + lp.spanX > columns || lp.cellY + lp.spanY > cellCount) {
            return false;
        }
        shortcutsAndWidgets.addView(child, lp);
        return true;
    }

    /**
     * Adds the view at the index of the items with the id, at the cell of its LayoutParams; false when that cell
     * is outside the grid. The cells it takes count as taken from then on (markCells).
     */
    public boolean addViewToCellLayout(GLView child, int index, int childId, LayoutParams lp, boolean markCells) {
        if (lp.cellX < 0 || lp.cellY < 0 || lp.cellX + lp.spanX > columns || lp.cellY + lp.spanY > cellCount) {
            return false;
        }
        child.setId(childId);
        shortcutsAndWidgets.addView(child, index, lp);
        return true;
    }

    /** The items are the page's children: removing a view takes it out of the shortcuts container. */
    @Override
    public void removeView(GLView view) {
        shortcutsAndWidgets.removeView(view);
    }

    @Override
    public void removeAllViews() {
        shortcutsAndWidgets.removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        if (!fixedCellSize) {
            cellWidth = columns > 0 ? (width - getColumnGap() * (columns - 1)) / columns : 0;
            cellHeight = cellCount > 0 ? (height - getRowGap() * (cellCount - 1)) / cellCount : 0;
        }
        for (int i = 0; i < shortcutsAndWidgets.getChildCount(); i++) {
            GLView child = shortcutsAndWidgets.getChildAt(i);
            GLViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof LayoutParams) {
                // an item takes its span of cells, unless it asks for a size of its own
                LayoutParams lp = (LayoutParams) params;
                int w = lp.width >= 0 ? lp.width : lp.spanX * cellWidth + (lp.spanX - 1) * getColumnGap();
                int h = lp.height >= 0 ? lp.height : lp.spanY * cellHeight + (lp.spanY - 1) * getRowGap();
                child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            } else {
                child.measure(getChildMeasureSpec(widthMeasureSpec, 0, params.width),
                        getChildMeasureSpec(heightMeasureSpec, 0, params.height));
            }
        }
        shortcutsAndWidgets.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        shortcutsAndWidgets.layout(0, 0, r - l, b - t);
    }

    /** Lays the item out at its cell (or at its own place), shifted by its offset. */
    public void layoutChild(GLView child) {
        GLViewGroup.LayoutParams params = child.getLayoutParams();
        if (!(params instanceof LayoutParams)) {
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            return;
        }
        LayoutParams lp = (LayoutParams) params;
        int x = lp.ownPlace ? lp.x : lp.cellX * (cellWidth + getColumnGap());
        int y = lp.ownPlace ? lp.y : lp.cellY * (cellHeight + getRowGap());
        x += lp.offsetX;
        y += lp.offsetY;
        child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        lp.isLaidOut = true;
    }

    /**
     * Where an item sits on a page: its cell and span (cellX, cellY, spanX, spanY), the cell it moves to
     * (targetX, targetY), or a place of its own (x, y); shifted by the offset.
     */
    public static class LayoutParams extends GLViewGroup.LayoutParams {

        public int cellX;

        public int cellY;

        public int spanX = 1;

        public int spanY = 1;

        public int targetX;

        public int targetY;

        public boolean isLaidOut;

        public int x;

        public int y;

        public int offsetX;

        public int offsetY;

        boolean ownPlace;

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.spanX = spanX;
            this.spanY = spanY;
        }

        public LayoutParams(GLViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) source;
                cellX = lp.cellX;
                cellY = lp.cellY;
                spanX = lp.spanX;
                spanY = lp.spanY;
                targetX = lp.targetX;
                targetY = lp.targetY;
                x = lp.x;
                y = lp.y;
                offsetX = lp.offsetX;
                offsetY = lp.offsetY;
                ownPlace = lp.ownPlace;
            }
        }

        /** Puts the item at a place of its own (x, y) instead of its cell. */
        public void setX(int x) {
            this.x = x;
            ownPlace = true;
        }

        public void setY(int y) {
            this.y = y;
            ownPlace = true;
        }

        public void setCellX(int cellX) {
            this.cellX = cellX;
        }

        public void setCellY(int cellY) {
            this.cellY = cellY;
        }

        public void setOffsetX(int offsetX) {
            this.offsetX = offsetX;
        }

        public void setOffsetY(int offsetY) {
            this.offsetY = offsetY;
        }
    }

    /** The same as {@link LayoutParams}: the GL items' code names them so. */
    public static class CellLayoutParams extends LayoutParams {

        public CellLayoutParams(GLViewGroup.LayoutParams source) {
            super(source);
        }
    }

    // What the launcher core asks a page

    /** The cell under the finger when a drag starts: the item's view and whether it may be dragged. */
    public static class CellInfo {
        public GLView view;
        public boolean ready;
    }

    private boolean dropHighlight;

    /** Marks the page as the drop target of the item being dragged. */
    public void setDropHighlight(boolean highlight, boolean animate) {
        dropHighlight = highlight;
        invalidate();
    }

    public void clearHighlight() {
        setDropHighlight(false, false);
    }

    /** Finds the first free area of spanX by spanY cells, row by row: its cell goes to cell[0], cell[1]. */
    public boolean findCellForSpan(int[] cell, int spanX, int spanY) {
        boolean[][] occupied = new boolean[columns][cellCount];
        for (int i = 0; i < shortcutsAndWidgets.getChildCount(); i++) {
            if (!(shortcutsAndWidgets.getChildAt(i).getLayoutParams() instanceof LayoutParams)) {
                continue;
            }
            LayoutParams lp = (LayoutParams) shortcutsAndWidgets.getChildAt(i).getLayoutParams();
            for (int x = lp.cellX; x < lp.cellX + lp.spanX && x < columns; x++) {
                for (int y = lp.cellY; y < lp.cellY + lp.spanY && y < cellCount; y++) {
                    if (x >= 0 && y >= 0) {
                        occupied[x][y] = true;
                    }
                }
            }
        }
        for (int y = 0; y + spanY <= cellCount; y++) {
            for (int x = 0; x + spanX <= columns; x++) {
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

    // The icon pressed on this page
    private BubbleTextView pressedIcon;

    // The icon shown pressed on this page (its glow is drawn), or null.
    public void setPressedIcon(BubbleTextView icon) {
        pressedIcon = icon;
        invalidate();
    }

    // What the home screen's GL code asks a page

    /** The item view whose cell is (x, y), or null. */
    public GLView getViewAt(int x, int y) {
        for (int i = 0; i < shortcutsAndWidgets.getChildCount(); i++) {
            GLView child = shortcutsAndWidgets.getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (x >= lp.cellX && x < lp.cellX + lp.spanX && y >= lp.cellY && y < lp.cellY + lp.spanY) {
                    return child;
                }
            }
        }
        return null;
    }

    public boolean isAnimating() {
        return getAnimation() != null && !getAnimation().hasEnded();
    }

    /** Adds the item view at its rank: the cells are counted row by row. */
    public void addItemView(GLView view, int rank) {
        addViewToCellLayout(view, -1, view.getId(), new LayoutParams(rank % columns, rank / columns, 1, 1), true);
    }

    /** Adds a view that sits at a place of its own over the items (its LayoutParams' x and y). */
    public void attachView(GLView view) {
        shortcutsAndWidgets.addView(view);
    }

    /** The item views of the page. */
    public java.util.ArrayList<GLView> getChildren() {
        java.util.ArrayList<GLView> children = new java.util.ArrayList<GLView>();
        for (int i = 0; i < shortcutsAndWidgets.getChildCount(); i++) {
            children.add(shortcutsAndWidgets.getChildAt(i));
        }
        return children;
    }

    // The folder preview rings (FolderIcon)
    private final java.util.ArrayList<FolderIcon.PreviewLayout> folderPreviews =
            new java.util.ArrayList<FolderIcon.PreviewLayout>();

    // Shows the ring of a folder preview (an item dragged over a folder icon) at its cell.
    public void addFolderPreview(FolderIcon.PreviewLayout preview) {
        if (!folderPreviews.contains(preview)) {
            folderPreviews.add(preview);
        }
        invalidate();
    }

    public void removeFolderPreview(FolderIcon.PreviewLayout preview) {
        folderPreviews.remove(preview);
        invalidate();
    }

    // The rings are drawn under the items, centred on their cells at their current size.
    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        android.graphics.drawable.Drawable ring = FolderIcon.PreviewLayout.sPreviewBackground;
        if (ring != null) {
            for (FolderIcon.PreviewLayout preview : folderPreviews) {
                int half = (int) (preview.getSize() / 2);
                int cx = preview.x * (cellWidth + getColumnGap()) + cellWidth / 2;
                int cy = preview.y * (cellHeight + getRowGap()) + cellHeight / 2;
                ring.setBounds(cx - half, cy - half, cx + half, cy + half);
                ring.draw(canvas);
            }
        }
        super.dispatchDraw(canvas);
    }
}

package com.sys.gl.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sys.gl.view.GLView;
import com.sys.gl.view.LayoutInflater;

/** Adapter items in rows of equal columns. */
public class GLGridView extends GLAbsListView {

    private int numColumns = 1;
    private int horizontalSpacing;
    private int verticalSpacing;

    public GLGridView(Context context) {
        super(context);
    }

    public GLGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        numColumns = Math.max(1, LayoutInflater.integer(context, attrs, "numColumns", 1));
        horizontalSpacing = LayoutInflater.dimension(context, attrs, "horizontalSpacing", 0);
        verticalSpacing = LayoutInflater.dimension(context, attrs, "verticalSpacing", 0);
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = Math.max(1, numColumns);
        requestLayout();
    }

    public int getNumColumns() {
        return numColumns;
    }

    public void setHorizontalSpacing(int spacing) {
        horizontalSpacing = spacing;
        requestLayout();
    }

    public void setVerticalSpacing(int spacing) {
        verticalSpacing = spacing;
        requestLayout();
    }

    private int columnWidth(int width) {
        return Math.max(0, (width - (numColumns - 1) * horizontalSpacing) / numColumns);
    }

    @Override
    protected int measureItems(int width) {
        int columnWidth = columnWidth(width);
        int height = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, child.getLayoutParams().height));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (i % numColumns == numColumns - 1 || i == getChildCount() - 1) {
                height += rowHeight + (i >= numColumns ? verticalSpacing : 0);
                rowHeight = 0;
            }
        }
        return height;
    }

    @Override
    protected void layoutItems(int width) {
        int columnWidth = columnWidth(width);
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            int x = getPaddingLeft() + (i % numColumns) * (columnWidth + horizontalSpacing);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (i % numColumns == numColumns - 1) {
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
        }
    }
}

package com.king.privacypicture.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView with full-width header rows above its items and footer rows below them. Each header or
 * footer takes a whole row: its first cell holds the view in a FixedViewInfo, the other cells stay empty.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /** The cell that holds a header or footer view, drawn across the grid's width. */
    public static class FixedViewInfo extends FrameLayout {
        final View view;

        FixedViewInfo(Context context, View view) {
            super(context);
            this.view = view;
            addView(view);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View grid = (View) getParent();
            if (grid != null) {
                int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private final ArrayList<FixedViewInfo> headers = new ArrayList<>();
    private final ArrayList<FixedViewInfo> footers = new ArrayList<>();
    private HeaderFooterAdapter wrapper;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
        setClipChildren(false);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public void addHeaderView(View v) {
        headers.add(new FixedViewInfo(getContext(), v));
        changed();
    }

    public void addFooterView(View v) {
        footers.add(new FixedViewInfo(getContext(), v));
        changed();
    }

    public boolean removeHeaderView(View v) {
        for (int i = 0; i < headers.size(); i++) {
            if (headers.get(i).view == v) {
                headers.get(i).removeView(v);
                headers.remove(i);
                changed();
                return true;
            }
        }
        return false;
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    public int getNumColumnsCompatible() {
        return Math.max(1, getNumColumns());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        wrapper = adapter != null ? new HeaderFooterAdapter(adapter) : null;
        super.setAdapter(wrapper);
    }

    private void changed() {
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    private class HeaderFooterAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        HeaderFooterAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int itemCells() {
            int columns = getNumColumnsCompatible();
            return (adapter.getCount() + columns - 1) / columns * columns;
        }

        /** The wrapped adapter's position of a cell, or -1 for a header, footer or empty cell. */
        private int itemPosition(int position) {
            int p = position - headers.size() * getNumColumnsCompatible();
            return p >= 0 && p < adapter.getCount() ? p : -1;
        }

        /** The header or footer a cell shows, or null. */
        private FixedViewInfo fixedView(int position) {
            int columns = getNumColumnsCompatible();
            int headerCells = headers.size() * columns;
            if (position < headerCells) {
                return position % columns == 0 ? headers.get(position / columns) : null;
            }
            int p = position - headerCells - itemCells();
            return p >= 0 && p % columns == 0 ? footers.get(p / columns) : null;
        }

        @Override
        public int getCount() {
            return (headers.size() + footers.size()) * getNumColumnsCompatible() + itemCells();
        }

        @Override
        public Object getItem(int position) {
            int p = itemPosition(position);
            return p >= 0 ? adapter.getItem(p) : null;
        }

        @Override
        public long getItemId(int position) {
            int p = itemPosition(position);
            return p >= 0 ? adapter.getItemId(p) : -1;
        }

        @Override
        public boolean isEnabled(int position) {
            int p = itemPosition(position);
            return p >= 0 && adapter.isEnabled(p);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int p = itemPosition(position);
            return p >= 0 ? adapter.getItemViewType(p) : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int p = itemPosition(position);
            if (p >= 0) {
                return adapter.getView(p, convertView, parent);
            }
            FixedViewInfo fixed = fixedView(position);
            if (fixed != null) {
                return fixed;
            }
            View empty = new View(parent.getContext());
            empty.setVisibility(INVISIBLE);
            return empty;
        }
    }
}

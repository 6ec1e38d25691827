/*
 * A ListView that keeps its NewsAdapter2 for typed access and measures to its full content height.
 */
package com.king.business.sdk.search.views.news;

import app.util.NewsAdapter2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SearchNewsListView extends ListView {
    private NewsAdapter2 adapter;

    public SearchNewsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Measures the full height so the list can sit inside a scrolling parent.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With AT_MOST and Integer.MAX_VALUE >> 2, the list measures all of its rows, so the
        // parent does the scrolling.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public void setSearchNewsListViewAdapter(NewsAdapter2 searchNewsAdapter) {
        // Kept in a field so the getter returns NewsAdapter2 without casting getAdapter().
        this.adapter = searchNewsAdapter;
        setAdapter(searchNewsAdapter);
    }

    public NewsAdapter2 getSearchNewsListViewAdapter() {
        return this.adapter;
    }
}

/*
 * Keeps a SearchAdapter reference for callers to read back; setSearchListViewAdapter only stores
 * it and does not attach it to the list through setAdapter.
 */
package com.king.business.sdk.search.views;

import app.util.SearchAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SearchListView extends ListView {
    private SearchAdapter adapter;

    public SearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSearchListViewAdapter(SearchAdapter listAdapter) {
        adapter = listAdapter;

    }

    public SearchAdapter getSearchListViewAdapter() {
        return adapter;
    }

}

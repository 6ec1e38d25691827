/*
 * Grid page that shows app entries in a grid view found at inflation and keeps one adapter across
 * updates. bindItems logs a tagged timestamp, builds the adapter with its listener on the first
 * call and only swaps the list on later calls; updateItem forwards single-cell refreshes.
 */
package com.king.launcher.customitem.view;

import app.util.AdapterCallbacks;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;

import com.sys.gl.widget.GLGridView;

import java.util.ArrayList;
import java.util.List;

public class OtherPage extends AdapterCallbacks {
    private List<AllAppsView.AppEntry> items;
    private GridAdapter adapter;
    private GLGridView gridView;

    public OtherPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindItems(ItemListener listener, List<AllAppsView.AppEntry> list) {
        String tag = StringDecoder.decode("");
        String prefix = StringDecoder.decode("");
        String current = new StringBuffer().append(prefix).append(System.currentTimeMillis()).toString();
        AppLog2.info(tag, current);
        items = list;
        // The listener is used only on the first call, and the adapter reaches the grid only here,
        // so a first call before inflation leaves the grid without an adapter from then on.
        if (adapter == null) {
            GridAdapter localAdapter = new GridAdapter(list);
            localAdapter.setListener(listener);
            this.adapter = localAdapter;
            if (gridView != null) {
                gridView.setAdapter(this.adapter);
            }
        } else {
            adapter.setItems(list);
        }
        List<String> list2 = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                list2.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        list2.isEmpty();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        gridView = (GLGridView) findViewById(com.king.launcher.R.id.listview_otherpage);
    }

    @Override
    public void updateItem(int index) {
        // Ignored until bindItems has built an adapter.
        if (adapter != null) {
            adapter.updateItem(index);
        }
    }
}

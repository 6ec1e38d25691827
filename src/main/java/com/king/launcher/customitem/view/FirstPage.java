/*
 * List page that shows app entries in a list view found at inflation and keeps one adapter across
 * updates. setItems either builds a new adapter carrying the listener or hands the new list to the
 * existing one, and updateItem forwards single-row refreshes to that adapter.
 */
package com.king.launcher.customitem.view;

import app.util.AdapterCallbacks;
import app.util.AppLog2;
import app.util.ItemListAdapter;
import app.util.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;

import com.sys.gl.widget.GLListView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class FirstPage extends AdapterCallbacks {
    private ItemListAdapter adapter;
    private ArrayList<AllAppsView.AppInfo> items = new ArrayList<AllAppsView.AppInfo>();
    private GLListView listView;

    public FirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        listView = (GLListView) findViewById(com.king.launcher.R.id.listview_firstpage);
    }

    /**
     * The listener is applied only when a new adapter is built; later calls with a non-empty list
     * reuse the adapter and keep its earlier listener.
     */
    public void setItems(ArrayList<AllAppsView.AppInfo> list, ItemListener listener) {
        bind: {
            // If the logging inside the try throws, the catch leaves the labelled block and the
            // list is not bound.
            try {
                ArrayList<String> list2 = new ArrayList<String>(10);
                list2.add(StringDecoder.decode(""));
                list2.add(StringDecoder.decode(""));
                list2.add(StringDecoder.decode(""));
                int size = list2.size();
                if (size == 0) {
                    break bind;
                }
                int i5 = 0;
                while (i5 < size) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(list2.get(i5)).toString());
                    i5++;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break bind;
            }
            this.items = list;
            // An empty or null list always replaces the adapter; the adapter reaches the list view
            // only here, so call this after inflation or the list stays without it.
            if (adapter == null || items == null || items.size() == 0) {
                ItemAdapter localAdapter = new ItemAdapter(list);
                localAdapter.setListener(listener);
                this.adapter = localAdapter;
                if (listView != null)
                    listView.setAdapter(this.adapter);
            } else {
                adapter.setItems(items);
            }
        }
        BaseApplication.getAppContext();
    }

    @Override
    public void updateItem(int index) {
        // Only an ItemAdapter gets single-row updates; otherwise, including before setItems, the
        // call is ignored.
        if (adapter instanceof ItemAdapter) {
            ((ItemAdapter) adapter).updateItem(index);
        }
    }

    public void reset() {
    }
}

package com.sys.gl.widget;

import android.database.DataSetObserver;

import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;

/** Hands a list of the GL tree its items and their views. */
public interface GLListAdapter {

    int getCount();

    Object getItem(int position);

    long getItemId(int position);

    GLView getView(int position, GLView convertView, GLViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}

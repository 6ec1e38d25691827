package com.sys.gl.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/** A {@link GLListAdapter} that tells its lists when its data changed. */
public abstract class GLBaseAdapter implements GLListAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void notifyDataSetInvalidated() {
        observable.notifyInvalidated();
    }
}

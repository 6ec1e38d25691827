package com.sys.gl.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;

/** A GL view group whose children come from an adapter. */
public abstract class GLAdapterView<T extends GLListAdapter> extends GLViewGroup {

    public interface OnItemClickListener {
        void onItemClick(GLAdapterView<?> parent, GLView view, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(GLAdapterView<?> parent, GLView view, int position, long id);
    }

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public GLAdapterView(Context context) {
        super(context);
    }

    public GLAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public abstract int getFirstVisiblePosition();

    public int getCount() {
        return getAdapter() == null ? 0 : getAdapter().getCount();
    }

    public Object getItemAtPosition(int position) {
        return getAdapter() == null || position < 0 ? null : getAdapter().getItem(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        if (!isLongClickable()) {
            setLongClickable(true);
        }
        onItemLongClickListener = listener;
    }

    public boolean performItemClick(GLView view, int position, long id) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, view, position, id);
            return true;
        }
        return false;
    }

    protected boolean performItemLongClick(GLView view, int position, long id) {
        return onItemLongClickListener != null && onItemLongClickListener.onItemLongClick(this, view, position, id);
    }
}

package com.sys.gl.view;

import android.content.Context;
import android.util.AttributeSet;

/** Stands in its parent for a layout (android:layout) that is inflated on first need. */
public final class GLViewStub extends GLView {

    private final int layoutResource;
    private final int inflatedId;

    public GLViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutResource = attrs.getAttributeResourceValue(LayoutInflater.ANDROID_NS, "layout", 0);
        inflatedId = attrs.getAttributeResourceValue(LayoutInflater.ANDROID_NS, "inflatedId", NO_ID);
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /** Replaces this stub in its parent by the inflated layout and returns that. */
    public GLView inflate() {
        GLViewGroup parent = (GLViewGroup) getParent();
        if (parent == null) {
            throw new IllegalStateException("GLViewStub must have a non-null GLViewGroup parent");
        }
        GLView view = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        if (inflatedId != NO_ID) {
            view.setId(inflatedId);
        }
        int index = parent.indexOfChild(this);
        parent.removeViewAt(index);
        GLViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            parent.addView(view, index, params);
        } else {
            parent.addView(view, index);
        }
        return view;
    }
}

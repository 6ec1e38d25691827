package com.sys.gl.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Scrolls its one child horizontally by drag and fling. */
public class GLHorizontalScrollView extends GLScrollView {

    public GLHorizontalScrollView(Context context) {
        this(context, null);
    }

    public GLHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }
}

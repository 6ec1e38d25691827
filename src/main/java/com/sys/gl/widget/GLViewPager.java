package com.sys.gl.widget;

public class GLViewPager extends com.sys.gl.view.GLViewGroup {

    public GLViewPager(android.content.Context context) {
        super(context);
    }

    public GLViewPager(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

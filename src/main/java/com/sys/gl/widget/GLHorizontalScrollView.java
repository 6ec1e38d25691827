package com.sys.gl.widget;

public class GLHorizontalScrollView extends GLFrameLayout {

    public GLHorizontalScrollView(android.content.Context context) {
        super(context);
    }

    public GLHorizontalScrollView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.sys.gl.widget;

public class GLScrollView extends GLFrameLayout {

    public GLScrollView(android.content.Context context) {
        super(context);
    }

    public GLScrollView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

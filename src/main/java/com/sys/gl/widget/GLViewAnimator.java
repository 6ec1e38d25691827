package com.sys.gl.widget;

public class GLViewAnimator extends GLFrameLayout {

    public GLViewAnimator(android.content.Context context) {
        super(context);
    }

    public GLViewAnimator(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

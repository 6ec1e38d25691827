package com.sys.gl.widget;

public class GLObject3dView extends com.sys.gl.view.GLView {

    public GLObject3dView(android.content.Context context) {
        super(context);
    }

    public GLObject3dView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

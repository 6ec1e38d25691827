package com.sys.gl.widget;

public class GLGridView extends GLAbsListView {

    public GLGridView(android.content.Context context) {
        super(context);
    }

    public GLGridView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

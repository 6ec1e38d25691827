package com.sys.gl.widget;

public class GLListView extends GLAbsListView {

    public GLListView(android.content.Context context) {
        super(context);
    }

    public GLListView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

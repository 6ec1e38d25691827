package com.sys.gl.widget;

public abstract class GLAbsListView extends GLAdapterView<GLListAdapter> {

    public GLAbsListView(android.content.Context context) {
        super(context);
    }

    public GLAbsListView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.sys.gl.widget;

public abstract class GLAdapterView<T extends GLListAdapter> extends com.sys.gl.view.GLViewGroup {

    public GLAdapterView(android.content.Context context) {
        super(context);
    }

    public GLAdapterView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

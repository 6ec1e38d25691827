package com.sys.gl.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The GL tree's text view: an android TextView shown through {@link GLWrapperTextView}. */
public class GLTextView extends GLWrapperTextView {

    public GLTextView(Context context) {
        super(context);
    }

    public GLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

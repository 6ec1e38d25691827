package com.sys.gl.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A text view of the GL tree whose text metrics are read (see TextMetricsUtil). */
public class GLTextViewExt extends GLWrapperTextView {

    public GLTextViewExt(Context context) {
        super(context);
    }

    public GLTextViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLTextViewExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

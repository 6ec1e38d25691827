package com.sys.gl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A text view drawn as an android Button. */
public class GLButton extends GLTextView {

    public GLButton(Context context) {
        super(context);
    }

    public GLButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void createText(Context context) {
        mNativeView = new Button(context);
    }

    @Override
    void createText(Context context, AttributeSet attrs, int defStyleAttr) {
        mNativeView = new Button(context, attrs, defStyleAttr == 0 ? android.R.attr.buttonStyle : defStyleAttr);
    }
}

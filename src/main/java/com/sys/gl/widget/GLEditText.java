package com.sys.gl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** An editable text view: an android EditText shown in the GL tree. */
public class GLEditText extends GLTextView {

    public GLEditText(Context context) {
        super(context);
    }

    public GLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void createText(Context context) {
        mNativeView = new EditText(context);
    }

    @Override
    void createText(Context context, AttributeSet attrs, int defStyleAttr) {
        mNativeView = new EditText(context, attrs, defStyleAttr == 0 ? android.R.attr.editTextStyle : defStyleAttr);
    }

    @Override
    public EditText getNativeView() {
        return (EditText) mNativeView;
    }

    public void setSelection(int index) {
        getNativeView().setSelection(index);
    }
}

package com.king.launcher.eyeprotect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/** The hour and minute wheels of the eye-protect schedule dialogs. */
public class KNumberPicker extends NumberPicker {

    public KNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The value as the schedule stores it: two digits ("07"). */
    public String getValueDes() {
        return String.format(java.util.Locale.US, "%02d", getValue());
    }
}

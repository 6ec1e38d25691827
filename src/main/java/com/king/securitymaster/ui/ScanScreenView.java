package com.king.securitymaster.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The coloured title area at the top of a vault screen, holding its title bar. */
public class ScanScreenView extends FrameLayout {
    public ScanScreenView(Context context) {
        super(context);
    }

    public ScanScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Hosts an inflated toggle layout that AccessibilityHelperView shows as the final screen of its
 * demo, calling reset before each showing.
 */
package com.king.launcher.applock.ui;

import app.util.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.king.launcher.widget.ToggleView;

public class AccessibilityLastView extends FrameLayout {

    private ToggleView toggleView;

    public AccessibilityLastView(Context context, AttributeSet attrs) {
        // Delegates with a default style attribute of 0.
        this(context, attrs, 0);
    }

    public AccessibilityLastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(""));
        inflater.inflate(com.king.launcher.R.layout.layout_accessibility_toggle, this, true);
        toggleView = findViewById(com.king.launcher.R.id.toggleView);
    }

    public void reset() {
        // Returns the view to its laid-out vertical position after a translation animation.
        setTranslationY(0);
        toggleView.resetState();
    }
}

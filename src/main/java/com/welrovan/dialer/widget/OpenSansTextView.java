/*
 * A TextView that swaps in the sans-serif font from FontCache when no typeface or only the default
 * one is set.
 */
package com.welrovan.dialer.widget;

import app.util.FontCache;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class OpenSansTextView extends TextView {
    public OpenSansTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public OpenSansTextView(Context context, AttributeSet attributeSet, int i10) {
        super(context, attributeSet, i10);
        // Runs after the super constructor, so a typeface already set from XML attributes is
        // visible and kept.
        applyDefaultTypeface();
    }

    // Replaces only a missing or default typeface; explicit ones are kept.
    protected void applyDefaultTypeface() {
        Typeface typeface = getTypeface();
        if (typeface == null || typeface.equals(Typeface.DEFAULT)) {
            setTypeface(FontCache.getSansSerif());
        }
    }
}

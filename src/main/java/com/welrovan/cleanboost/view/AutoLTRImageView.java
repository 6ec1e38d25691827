/*
 * Mirrors an ImageView horizontally when ViewUtils2.isRtl reports right-to-left, checked once in
 * the constructor.
 */
package com.welrovan.cleanboost.view;

import app.util.ViewUtils2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AutoLTRImageView extends ImageView {
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public AutoLTRImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AutoLTRImageView(Context context, AttributeSet attributeSet, int i10) {
        super(context, attributeSet, i10);
        mirrorForRtl();
    }

    private final void mirrorForRtl() {
        if (ViewUtils2.isRtl()) {
            // A scale of -1 flips the drawn image across the view's pivot.
            setScaleX(-1.0f);
        } else {
            // Resets to normal scale in left-to-right mode.
            setScaleX(1.0f);
        }
    }
}

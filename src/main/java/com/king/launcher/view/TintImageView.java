/*
 * ImageView that tints its drawable with a color picked from a ColorStateList for the current
 * drawable state, and picks the color again whenever that state changes.
 */
package com.king.launcher.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.king.business.sdk.R;

public class TintImageView extends ImageView {

    private ColorStateList tintList;

    public TintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintImage, 0, 0);
        // A missing tint attribute gives 0 here, so no tint is applied.
        int tintColorStatesResId = a.getResourceId(R.styleable.TintImage_android_tint, 0);
        a.recycle();
        if (tintColorStatesResId > 0) {
            setColorFilter(getResources().getColorStateList(tintColorStatesResId));
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only stateful lists need the tint applied again, because a non-stateful list returns the
        // same color for every state.
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }

    /**
     * Stores the list so later state changes can pick the color again; 0 is used when no state
     * matches.
     */
    public void setColorFilter(ColorStateList tintList) {
        this.tintList = tintList;
        super.setColorFilter(
                tintList.getColorForState(getDrawableState(), 0));
    }

    private void applyTint() {
        // Calls the int overload inherited from ImageView, so this does not re-enter
        // setColorFilter(ColorStateList).
        setColorFilter(tintList.getColorForState(getDrawableState(), 0));
    }

}

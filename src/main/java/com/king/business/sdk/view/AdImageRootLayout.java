/*
 * A FrameLayout whose height is its measured width divided by an aspect ratio. The ratio comes
 * from the aspectRatio layout attribute, falls back to 1.9, and can be changed at run time, which
 * triggers a new layout pass.
 */
package com.king.business.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.king.business.sdk.R;

public class AdImageRootLayout extends FrameLayout {
    private float aspectRatio;

    private final float defaultAspectRatio = 1.9f;

    public AdImageRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        aspectRatio = defaultAspectRatio;
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdImageRootLayout);

        aspectRatio = a.getFloat(
                R.styleable.AdImageRootLayout_aspectRatio,
                defaultAspectRatio
        );

        // A TypedArray must be recycled after use so it can be reused.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call measures the children with the parent's original specs, and only then is
        // this view's height replaced. For example, a width of 380 px at ratio 1.9 gives a height
        // of 200, and 381 px also gives 200 because the int cast truncates 200.5.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = (int) (width / aspectRatio);
        setMeasuredDimension(width, height);
    }

    /**
     * requestLayout() is needed so onMeasure runs again and applies the new ratio.
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }
}

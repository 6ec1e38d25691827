/*
 * Measures a relative layout whose height, when none is given, is computed from its width by a
 * constant factor.
 */
package com.king.launcher.screensaver.view;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sys.launcher.app.BaseApplication;

public class ThemeKeyboardRecommendView extends RelativeLayout {

    public ThemeKeyboardRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Without a given height, the height follows a fixed ratio of the width
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        // The parent measure runs first so that the children are measured; the dimensions set
        // afterwards override the ones the parent chose.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureSize = measureSize(widthMeasureSpec);
        int measureSize2 = measureSize(heightMeasureSpec);
        if (measureSize2 == 0) {
            // Example: a width of 1000 gives 1000 × 0.73251027 = 732.51, which is truncated to 732
            // and also written into the layout params.
            measureSize2 = (int) (((float) measureSize) * 0.73251027f);
            getLayoutParams().height = measureSize2;
        }
        setMeasuredDimension(measureSize, measureSize2);
        BaseApplication.getAppContext();
    }

    private int measureSize(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }
}

/*
 * Measures a relative layout whose missing height is derived from its width times an adjustable
 * ratio. setRatio changes the factor used by later measure passes. onMeasure lets the parent
 * measure the children before it overrides the final size.
 */
package com.king.launcher.screensaver.view;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class ThemeRecommendView extends RelativeLayout {
    /**
     * The ratio is multiplied by the width, so values above 1 make the view taller than it is
     * wide.
     */
    private float aspectRatio = 1.3333334f; //设置长宽比，默认4:3
    public ThemeRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * No relayout is requested here, so the new ratio applies from the next measure pass.
     */
    public void setRatio(float aspectRatio){
        this.aspectRatio = aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuring:
        {
            try {
                ArrayList arrayList = new ArrayList(2);
                arrayList.add(StringLookup.decode(""));
                arrayList.add(StringLookup.decode(""));
                arrayList.add(StringLookup.decode(""));
                int size = arrayList.size();
                if (size == 0) {
                    break measuring;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
                }
            }catch(Exception e){
                e.printStackTrace();
                break measuring;
            }
            // The parent measures the children first, and the size reported afterwards replaces
            // the parent's result.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int measureSize = measureSize(widthMeasureSpec);
            int measureSize2 = measureSize(heightMeasureSpec);
            if (measureSize2 == 0) {
                // With the default ratio, a width of 300 gives 300 × 1.3333334 ≈ 400.00002, which
                // is truncated to 400 and also written into the layout params.
                measureSize2 = (int) (measureSize * this.aspectRatio);
                getLayoutParams().height = measureSize2;
            }
            setMeasuredDimension(measureSize, measureSize2);
        }
        String str = StringLookup.decode("");
        int length = str.length();
        StringBuilder sb = new StringBuilder(new StringBuffer().append(str).append(StringLookup.decode("")).toString());
        for (int index = length - 1; index >= 0; index--) {
            sb.append(str.charAt(index));
        }
        sb.toString().isEmpty();
    }

    /**
     * Keeps only the size from the spec and ignores the mode, so every spec is treated like an
     * exact size.
     */
    private int measureSize(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }
}

/*
 * Sizes an app-icon image view directly from its measure specs and derives a missing height from
 * the width. onMeasure takes the raw sizes regardless of spec mode and writes a derived height
 * back into the layout params. It then stores the final rectangle in the inherited bounds field
 * before reporting that rectangle as the measured size.
 */
package com.king.launcher.screensaver.view;

import app.util.DensityUtils;
import app.util.StringLookup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.king.business.sdk.market.MarketAppIconImageView;
import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class LockerThemeView extends MarketAppIconImageView {

    /**
     * Defaults to 2 dp converted to pixels for the application's display density; setRadius
     * replaces it with a raw value in the same units.
     */
    private int radius = DensityUtils.dpToPx(LauncherApplication.getInstance(), 2.0f);

    public LockerThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (null != BaseApplication.getAppContext()) {
            int widthMeasureSpec2 = measureSize(widthMeasureSpec);
            int heightMeasureSpec2 = measureSize(heightMeasureSpec);
            // Without a given height, use half of the width
            if (heightMeasureSpec2 == 0) {
                // For example, a width of 400 gives a height of 200; writing it into the layout
                // params keeps them in step with the measured size.
                heightMeasureSpec2 = (int) (((float) widthMeasureSpec2) * 0.5f);
                getLayoutParams().height = heightMeasureSpec2;
            }
            this.bounds.set(0, 0, widthMeasureSpec2, heightMeasureSpec2);
            setMeasuredDimension(widthMeasureSpec2, heightMeasureSpec2);
        }
        HashSet<String> hashSet = new HashSet<>();
        hashSet.add(StringLookup.decode(""));
        hashSet.add(StringLookup.decode(""));
        hashSet.add(StringLookup.decode(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringLookup.decode(""));
        }
    }

    /**
     * Returns only the size part of the spec and drops the mode, so an at-most or unspecified spec
     * is treated like an exact size.
     */
    private int measureSize(int measureSpec) {
        return View.MeasureSpec.getSize(measureSpec);
    }
}

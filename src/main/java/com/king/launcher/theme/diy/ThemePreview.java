/*
 * Sizes a FrameLayout from its height: the height spec is taken as exact, and the width is derived
 * from it by scaling the height minus vertical padding by BitmapDecoder.aspectRatio and adding
 * horizontal padding. After measuring, it collects three decoded strings and logs each through
 * AppLog2.
 */
package com.king.launcher.theme.diy;

import app.util.BitmapDecoder;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

/**
 * 主题预览控件
 *
 * 测算所需的宽度和高度
 *
 */
public class ThemePreview extends FrameLayout {
    public ThemePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null || appContext.getPackageName() != null) {
            // Only the size of the height spec is used; its mode is ignored, so AT_MOST and
            // UNSPECIFIED heights are treated as exact.
            int i = MeasureSpec.getSize(heightMeasureSpec) ;
            // A height of 0 or less falls through to the default measure. Example with height 400,
            // top and bottom padding 10 each, and an aspect ratio of 0.5: (400 - 20) * 0.5 = 190,
            // plus horizontal padding 20, gives a width of 210.
            if (i > 0)
                super.onMeasure(MeasureSpec.makeMeasureSpec((int) ((i - (getPaddingTop() + getPaddingBottom())) * BitmapDecoder.aspectRatio) + (getPaddingLeft() + getPaddingRight()), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(i, MeasureSpec.EXACTLY));
            else
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // The logging is wrapped so that any exception it raises is printed instead of escaping
        // from the measure pass.
        try {
            ArrayList arrayList = new ArrayList(10);
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            int size = arrayList.size();
            if (size == 0) return;
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

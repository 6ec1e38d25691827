/*
 * Sets up a RelativeLayout that draws a rounded frame over its own background. After inflation it
 * converts a 2dp corner radius and a 1dp stroke width into pixels for the current display. On each
 * draw it paints an outer rounded rectangle and then an inner one, but only when both paints and
 * both rectangles are set.
 */
package com.king.launcher.applock.applocklib.ui.lockscreen.ui;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class ADBackground extends RelativeLayout {

    private Paint innerPaint = null;
    private Paint outerPaint = null;
    private float cornerRadius = 0;

    private RectF innerRect;
    private RectF outerRect;
    private float strokeWidth = 0;

    public ADBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // applyDimension multiplies the dp value by the display density, so at density 3.0 the 2dp
        // radius becomes 6px and the 1dp stroke becomes 3px.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onDraw(canvas);
        try {
            if ((innerPaint != null) && (outerPaint != null) && (innerRect != null) && (outerRect != null)) {
                // The outer rectangle is drawn first so that the inner one, drawn second with the
                // same radius, sits on top of it. Any Throwable raised while drawing is caught
                // here and does not leave onDraw.
                canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, outerPaint);
                canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, innerPaint);
            }
        } catch (Throwable e) {
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }
}

/*
 * Defines a FrameLayout that clips each child to a circle before drawing it. For each child,
 * drawChild rebuilds the shared clip path as a circle whose centre and radius come from half the
 * measured width. It then clips the canvas, lets FrameLayout draw the child and restores the
 * canvas, so the clip never carries over to the next child.
 */
package com.king.launcher.applock.applocklib.ui.lockscreen.widget;

import app.util.StringDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashSet;

public class CircleFrameLayout extends FrameLayout {

    /**
     * This path is reused across drawChild calls and reset each time, so it only ever holds the
     * current child's circle.
     */
    private Path clipPath = new Path();

    public CircleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        HashSet hashSet = new HashSet();
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        boolean drawChild;
        if (hashSet.isEmpty()) {
            drawChild = false;
        } else {
            hashSet.add(StringDecoder.decode(""));
            // The save count returned here is restored below, which undoes the circular clip once
            // this child has been drawn.
            int save = canvas.save();
            int measuredWidth = getMeasuredWidth() / 2;
            this.clipPath.reset();
            // The width is used for both the centre and the radius. A measured width of 200 gives
            // a circle centred at (100,100) with radius 100, so on a view taller than it is wide
            // the circle fills only the top square.
            this.clipPath.addCircle(measuredWidth, measuredWidth, measuredWidth, Path.Direction.CW);
            canvas.clipPath(this.clipPath);
            drawChild = super.drawChild(canvas, child, drawingTime);
            canvas.restoreToCount(save);
        }
        int counter = 0;
        for (int i = 0; i <= 1; i++) {
            if ((counter / 2) == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        return drawChild;
    }
}

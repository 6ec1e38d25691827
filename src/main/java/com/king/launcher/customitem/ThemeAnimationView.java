/*
 * A BubbleTextView subclass that holds paint, bounds, offset, progress and animator state for a
 * theme animation. Its public methods act only while the animating flag is set.
 */
package com.king.launcher.customitem;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.king.launcher.BubbleTextView;

public class ThemeAnimationView extends BubbleTextView {

    private Paint paint = new Paint();
    private int offset = 0;
    private int progress = 0;
    private Rect bounds = new Rect();
    /**
     * Stays null while no animator exists; initPaints cancels it and clears the reference.
     */
    private ValueAnimator animator = null;

    private boolean animating = false;

    public ThemeAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateAnimation() {
        if (animating) {
        }
    }

    public void initPaints() {
        if (animating) {
            // The null check lets initPaints run more than once, since after the first call the
            // animator is already null.
            if (this.animator != null) {
                this.animator.cancel();
                this.animator = null;
            }
        }
    }
}

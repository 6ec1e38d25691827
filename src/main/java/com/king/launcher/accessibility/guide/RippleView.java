package com.king.launcher.accessibility.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The highlighted item of a permission guide (the helper views): while it is on, a glow over it (setHlAlpha)
 * and a ripple that spreads from its centre as the fraction goes from 0 to 1 and fades out.
 */
public class RippleView extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean on;
    private int hlAlpha;
    private float fraction;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        setWillNotDraw(false);
    }

    public void setHlAlpha(int alpha) {
        hlAlpha = alpha;
        invalidate();
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
        invalidate();
    }

    public void showHighlight(boolean show) {
        on = show;
        invalidate();
    }

    public void setRippling(boolean rippling) {
        showHighlight(rippling);
    }

    public void playAnimation(boolean play) {
        showHighlight(play);
    }

    public void reveal(boolean reveal) {
        showHighlight(reveal);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (on) {
            paint.setAlpha(hlAlpha / 3);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            paint.setAlpha((int) (hlAlpha / 2 * (1 - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, fraction * Math.max(getWidth(), getHeight()), paint);
        }
        super.dispatchDraw(canvas);
    }
}

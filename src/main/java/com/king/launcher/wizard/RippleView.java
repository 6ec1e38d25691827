package com.king.launcher.wizard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Plain-view twin of {@link RippleGLView}: a layout that draws a circle growing from a point. */
public class RippleView extends RelativeLayout {

    public enum RippleType { DEFAULT }

    public interface RippleCompleteListener {
        void onRippleComplete(RippleView rippleView);

        void onRippleComplete();
    }

    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int frameDelay = 10;
    private final int rippleDuration = 400;
    private RippleType rippleType = RippleType.DEFAULT;
    private RippleCompleteListener rippleListener;
    private boolean isRippling;
    private int frameCount;
    private float centerX;
    private float centerY;
    private float maxRadius;

    private final Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ripplePaint.setStyle(Paint.Style.FILL);
        ripplePaint.setColor(Color.WHITE);
        ripplePaint.setAlpha(90);
        setWillNotDraw(false);
    }

    public void setRippleType(RippleType rippleType) {
        this.rippleType = rippleType;
    }

    public void setRippleAlpha(int alpha) {
        ripplePaint.setAlpha(alpha);
    }

    public void setOnRippleCompleteListener(RippleCompleteListener listener) {
        this.rippleListener = listener;
    }

    public void startRipple(float x, float y) {
        if (!isEnabled() || isRippling) {
            return;
        }
        maxRadius = Math.max(getWidth(), getHeight()) / 2f;
        centerX = x;
        centerY = y;
        frameCount = 0;
        isRippling = true;
        if (rippleListener != null) {
            rippleListener.onRippleComplete();
        }
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!isRippling) {
            return;
        }
        if (rippleDuration <= frameCount * frameDelay) {
            isRippling = false;
            frameCount = 0;
            invalidate();
            if (rippleListener != null) {
                rippleListener.onRippleComplete(this);
            }
            return;
        }
        canvas.drawCircle(centerX, centerY, maxRadius * ((float) frameCount * frameDelay / rippleDuration), ripplePaint);
        frameCount++;
        postDelayed(invalidateRunnable, frameDelay);
    }
}

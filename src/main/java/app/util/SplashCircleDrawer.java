/*
 * Paints one frame of a splash circle in the mode last passed to setAnimationState. COLLAPSE
 * shrinks a ring toward the centre, RING fades a fixed ring in by scale, and EXPAND draws the ring
 * scaled around the centre with pulse dots, then a text label or icon in the middle. Two 100 ms
 * ValueAnimators, started by startExpandAnimation and endExpandAndCollapse, feed values that draw
 * reads only while active is true. Nothing here triggers a redraw, so the caller must call draw
 * each frame. After every draw, and after the collapse starts, three decoded strings are logged.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class SplashCircleDrawer {
    private final int maxRadius;
    private float alpha;
    private ValueAnimator collapseAnimator;
    private Context context;
    /**
     * COLLAPSE maps scale from minScale up to maxScale onto the ring radius; any scale above
     * maxScale is treated as maxScale.
     */
    private float minScale = 0.01f;
    Paint paint;
    private float maxScale = 0.92f;
    private float scale = -1f;
    private ValueAnimator expandAnimator;
    private boolean active;
    private final float strokeWidth;
    private float centerX;
    private float centerY;
    private int startRadius;
    private Drawable icon;
    private String text;
    private int textOffset;
    private float textSizeRatio;
    private PulseRippleAnimator dots;
    AnimationState mode;

    /**
     * Both radii are half of a dimension resource, so the resources hold diameters. Colour -1 is
     * opaque white in ARGB.
     */
    public SplashCircleDrawer(Context context, float strokeWidth) {
        this.context = context;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(-1);
        this.dots = new PulseRippleAnimator();
        this.strokeWidth = strokeWidth;
        this.startRadius =
                (int)
                        (context.getResources()
                                .getDimension(R.dimen.splash_start_cycle_width)
                                / 2.0f);
        this.maxRadius =
                (int) (this.context.getResources().getDimension(R.dimen.splash_cycle_max) / 2.0f);
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void draw(Canvas canvas, Paint paint) {
        float tempScale;
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (this.mode != null) {
            switch (this.mode) {
                case COLLAPSE:
                    // The radius falls linearly with scale. With startRadius 100 and scale 0.5:
                    // left is 0.49, right is 0.99, and the radius is 100 × (1 − 0.495) ≈ 50.5. At
                    // scale 0.92 or above it stays about 8.1; below minScale it is the full 100.
                    float currentRadius = (float) this.startRadius;
                    if (this.scale >= this.minScale) {
                        tempScale = Math.min(this.scale, this.maxScale);
                        float right = 1.0f - this.minScale;
                        float left = tempScale - this.minScale;
                        currentRadius =
                                ((float) this.startRadius) * (1.0f - (left / right));
                    }
                    this.paint.setStyle(Paint.Style.STROKE);
                    // The stroke thins to zero as scale reaches 1. Adding half of it to the radius
                    // keeps the inner edge at currentRadius while the band grows outward.
                    float currentStrokeWidth = (this.strokeWidth * 2.0f) * (1.0f - this.scale);
                    this.paint.setStrokeWidth(currentStrokeWidth);
                    this.paint.setAlpha((int) (this.alpha * 255.0f));
                    canvas.drawCircle(
                            this.centerX,
                            this.centerY,
                            (currentStrokeWidth / 2.0f) + currentRadius,
                            this.paint);
                    break;
                case RING:
                    this.paint.setStyle(Paint.Style.STROKE);
                    this.paint.setStrokeWidth(this.strokeWidth * 2.0f);
                    // This mode fades by scale, not by the alpha argument. A stroke of 2 ×
                    // strokeWidth centred at startRadius + strokeWidth puts the band between
                    // startRadius and startRadius + 2 × strokeWidth.
                    this.paint.setAlpha((int) (this.scale * 255.0f));
                    canvas.drawCircle(
                            this.centerX,
                            this.centerY,
                            ((float) this.startRadius) + (this.strokeWidth * 1.0f),
                            this.paint);
                    break;
                case EXPAND:
                    float animatorScale = 1.0f;
                    float animatorAlpha = 0.0f;
                    this.paint.setStyle(Paint.Style.STROKE);
                    this.paint.setStrokeWidth(this.strokeWidth * 2.0f);
                    this.paint.setAlpha((int) (this.alpha * 255.0f));
                    canvas.save();
                    // While active, the expand animator runs from 1 to 0 and the collapse animator
                    // from 0 to 1; if both exist, the collapse value wins. The value maps to a
                    // canvas scale of 0.85 to 1.0. The alpha formula gives 153 to 153.4, which the
                    // int cast turns into 153.
                    if (this.active) {
                        if (this.expandAnimator != null) {
                            animatorAlpha =
                                    ((Float) this.expandAnimator.getAnimatedValue()).floatValue();
                        }
                        if (this.collapseAnimator != null) {
                            animatorAlpha =
                                    ((Float) this.collapseAnimator.getAnimatedValue()).floatValue();
                        }
                        animatorScale = 0.85f + (0.15f * animatorAlpha);
                        this.paint.setAlpha((int) ((animatorAlpha * 0.4f) + 153.0f));
                    }
                    canvas.scale(
                            animatorScale, animatorScale, this.centerX, this.centerY);
                    // A second scale multiplies the first; for example, scale 0.5 adds a factor of
                    // 0.925, and at scale 0 the whole group shrinks to 0.85 × 0.85. The restore
                    // below undoes both.
                    if (this.scale != 1.0f) {
                        animatorScale = 0.85f + (0.15f * this.scale);
                        canvas.scale(
                                animatorScale,
                                animatorScale,
                                this.centerX,
                                this.centerY);
                    }
                    canvas.drawCircle(
                            this.centerX,
                            this.centerY,
                            ((float) this.startRadius) + (this.strokeWidth * 1.0f),
                            this.paint);
                    // The dots fill the band from the ring's centre line out to maxRadius, and
                    // appear only once scale is exactly 1.
                    if (this.scale == 1.0f) {
                        this.dots.drawPulse(
                                canvas,
                                this.centerX,
                                this.centerY,
                                ((float) this.startRadius) + (this.strokeWidth * 1.0f),
                                ((float) this.maxRadius)
                                        - (((float) this.startRadius) + (this.strokeWidth * 1.0f)),
                                this.paint,
                                true,
                                this.strokeWidth,
                                22,
                                this.strokeWidth * 2.0f);
                    }
                    // The label is drawn with the paint argument, not the field, so its text size,
                    // bold flag and alpha stay set on the caller's paint. The text size is
                    // strokeWidth times textSizeRatio.
                    if (this.icon == null) {
                        paint.setTextSize((this.strokeWidth * this.textSizeRatio));
                        paint.setFakeBoldText(true);
                        if (this.active) {
                            paint.setAlpha((int) ((animatorAlpha * 0.4f) + 153.0f));
                        } else {
                            paint.setAlpha((int) (this.alpha * 255.0f));
                        }
                        // integer half of the font height
                        float textBottom =
                                (int)
                                        (paint.getFontMetrics().bottom
                                                - paint.getFontMetrics().top)
                                        / 2;
                        // Substituting, the y value is centerY + textBottom − (textBottom −
                        // bottom), which is centerY plus the font's bottom metric. The x shift
                        // halves textOffset with integer division, so 101 gives 50.
                        float baselineOffset = textBottom - paint.getFontMetrics().bottom;
                        canvas.drawText(
                                this.text,
                                this.centerX - ((float) (this.textOffset / 2)),
                                this.centerY + textBottom - baselineOffset,
                                paint);
                    } else {
                        // The icon is drawn inside the scaled canvas with whatever bounds it
                        // already has, so the caller must set those bounds.
                        if (this.active) {
                            this.icon.setAlpha((int) ((animatorAlpha * 0.4f) + 153.0f));
                        } else {
                            this.icon.setAlpha((int) (this.alpha * 255.0f));
                        }
                        this.icon.draw(canvas);
                    }
                    canvas.restore();
                    break;
                default:
                    break;
            }
        }
        // Runs on every draw call whatever the mode, including when mode is null; any exception is
        // printed and swallowed.
        try {
            ArrayList<String> list = new ArrayList<>(7);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.logDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Must be called before draw has anything to paint, since mode starts as null.
     */
    public void setAnimationState(float scale, AnimationState mode, float alpha) {
        this.mode = mode;
        this.scale = scale;
        this.alpha = alpha;
    }

    /**
     * Does not set active, and draw reads this animator only while active is true.
     */
    public void startExpandAnimation() {
        this.expandAnimator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
        this.expandAnimator.setDuration(100);
        this.expandAnimator.start();
    }

    /**
     * Skipped entirely when there is no app context. end() jumps the expand animator to its final
     * value before it is dropped, and the collapse animator then supplies the EXPAND frame values.
     */
    public void endExpandAndCollapse() {
        if (BaseApplication.getAppContext() != null) {
            if (this.expandAnimator != null) {
                this.expandAnimator.end();
                this.expandAnimator = null;
            }
            startCollapse();
        }
    }

    private void startCollapse() {
        AppLog2.debug(
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        this.collapseAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        this.collapseAnimator.setDuration(100);
        this.collapseAnimator.start();
        // When the animation ends, the listener drops the animator and clears active, so later
        // EXPAND frames stop using animator values and fall back to alpha.
        this.collapseAnimator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        SplashCircleDrawer.this.collapseAnimator = null;
                        SplashCircleDrawer.this.active = false;
                    }
                });
        try {
            ArrayList<String> list = new ArrayList<>(6);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.logDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public boolean isActive() {
        return this.active;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setTextSizeRatio(float scale) {
        this.textSizeRatio = scale;
    }

    /**
     * textWidth is used only to shift the label left by half its value, so the label is centred on
     * centerX.
     */
    public void setText(String text, int textWidth) {
        this.text = text;
        this.textOffset = textWidth;
    }
}

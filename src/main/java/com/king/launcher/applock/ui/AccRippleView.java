/*
 * Draws expanding filled circles centred in a RelativeLayout by stacking rippleCount child Ripple
 * views and animating each one's radius, inset and alpha. Sizes, colour and count come once from
 * styled attributes in init, after which addRippleViews creates the children. startRippleAnimation
 * gives each child a ValueAnimator, staggered by 150 ms, and only the last child's extra animator
 * reports to the FinishListener. The shared running flag lets stopRippleAnimation halt every
 * animator; it then rebuilds the children so that the next start begins from the initial state.
 * The centre is captured from the layout's size into centerX and centerY, and each child reads it
 * when it draws.
 */
package com.king.launcher.applock.ui;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class AccRippleView extends RelativeLayout {

    private final int defaultColor = Color.parseColor(StringDecoder.decode(""));
    int rippleColor;
    float centerX;
    float centerY;
    float minRadius;
    float maxRadius;
    /**
     * Read from attribute index 5 (default 0.3) and used as the inset a ripple shrinks to by the
     * end of its animation.
     */
    float endAlpha;
    /**
     * Inset each ripple starts with, read from attribute index 3 (default 12), which is subtracted
     * from the radius when drawing.
     */
    float ringWidth;
    private FinishListener finishListener;
    /**
     * Checked by every animator listener; clearing it makes update callbacks cancel their animator
     * and end callbacks skip the finish notification.
     */
    boolean running;
    private int rippleCount;
    private List<ValueAnimator> animators;
    private LayoutParams layoutParams;

    public AccRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Without attributes, or in edit mode, no children are added and all sizes stay 0.
     */
    private void init(Context context, AttributeSet attrs) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        if (!isInEditMode() && attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.king.launcher.R.styleable.LSNCRippleViewStyleable);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Defaults are converted from dp to pixels; at a density of 2, 30 dp becomes 60 px.
            minRadius = typedArray.getDimension(4, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, metrics));
            maxRadius = typedArray.getDimension(2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, metrics));
            endAlpha = typedArray.getFloat(5, 0.3f);
            ringWidth = typedArray.getFloat(3, 12);
            rippleColor = typedArray.getColor(0, defaultColor);
            rippleCount = typedArray.getInt(1, 1);
            typedArray.recycle();
            invalidateView();
            addRippleViews();
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void addRippleViews() {

        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

            // Every child shares one square LayoutParams of twice maxRadius, so a maxRadius of 100
            // px gives 200 x 200 children.
            layoutParams = new LayoutParams((int) (maxRadius * 2), (int) (maxRadius * 2));
            // -1 is RelativeLayout.TRUE, which turns the centring rule on.
            layoutParams.addRule(CENTER_IN_PARENT, -1);
            for (int i = 0; i < rippleCount; i++) {
                Ripple ripple = new Ripple(getContext(), rippleColor);
                ripple.setRadius(minRadius);
                ripple.setInset(ringWidth);
                // The centre is looked up at draw time, because the layout has no size yet while
                // the children are being built.
                ripple.setCenterProvider(new Ripple.CenterProvider() {
                    @Override
                    public float[] getCenter() {
                        captureSize();
                        return new float[]{centerX, centerY};
                    }
                });
                addView(ripple, layoutParams);

            }

        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void invalidateView() {
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        captureSize();
    }

    /**
     * Stores the full width and height rather than half; Ripple halves them when drawing, so a
     * width of 400 yields x = 200. Values are only written while they are still at or below 0, so
     * the first non-zero size is kept and later resizes are ignored.
     */
    void captureSize() {
        if (Build.VERSION.SDK_INT >= 16) {
            if (centerX <= 0) {
                centerX = getWidth();
            }
            if (centerY <= 0) {
                centerY = getHeight();
            }
        }
        int counter = 0;
        for (int i = 0; i <= 3; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    /**
     * Delays are i * 150 ms, so three ripples start at 0, 150 and 300 ms. The last child gets two
     * animators with the same delay, and only the first of them notifies the listener.
     */
    public void startRippleAnimation() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        running = true;
        animators = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof Ripple) {
                Ripple ripple = (Ripple) childAt;
                if (i == getChildCount() - 1) {
                    animateRipple(ripple, i * 150, true);
                }
                animateRipple(ripple, i * 150, false);
            }
        }
        int counter = 0;
        for (int i = 0; i <= 10; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    /**
     * Runs for 300 ms after the given delay; the animator is kept in animators so that
     * stopRippleAnimation can cancel it.
     */
    void animateRipple(final Ripple ripple, int delay, final boolean notifyFinish) {

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        final ValueAnimator animator = ValueAnimator.ofFloat(new float[]{minRadius, maxRadius});
        animator.setDuration(300);
        animator.setStartDelay((long) delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Stopping is observed here, on the next frame, rather than through any direct
                // reference held by the caller.
                if (!running) {
                    animator.cancel();
                    return;
                }
                float animatedFraction = valueAnimator.getAnimatedFraction();
                // With minRadius 60, maxRadius 100 and fraction 0.5, the radius is 80.
                float radius = minRadius + ((maxRadius - minRadius) * animatedFraction);
                // The inset moves from ringWidth to endAlpha; for 12 and 0.3 at fraction 0.5 it is
                // 12 - 11.7 * 0.5 = 6.15.
                float inset = ringWidth - ((ringWidth - endAlpha) * animatedFraction);
                ripple.setRadius(radius);
                ripple.setInset(inset);
                // fadeIn reaches 0.5 at fraction 0.02, about 6 ms into the 300 ms animation. After
                // that the colour alpha is (1 - fraction) capped at 0.5, so fraction 0.8 gives 0.2
                // * 255 = 51.
                float fadeIn = animatedFraction * 25.0f;
                if (fadeIn >= 0.5f) {
                    float fadeOut = 1.0f - animatedFraction;
                    if (fadeOut > 0.5f) {
                        fadeOut = 0.5f;
                    }
                    int alpha = (int) (fadeOut * 255.0f);
                    ripple.setRippleAlpha(0.5f);
                    ripple.setPaintColor(Color.argb(alpha, Color.red(rippleColor), Color.green(rippleColor), Color.blue(rippleColor)));
                } else {
                    ripple.setRippleAlpha(fadeIn);
                    ripple.setPaintColor(rippleColor);
                }
                ripple.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!running) {
                    return;
                }
                if (finishListener != null && notifyFinish) {
                    finishListener.onRippleFinished();
                }
            }
        });
        animator.start();
        animators.add(animator);
        int counter = 0;
        for (int i = 0; i <= 8; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    /**
     * Does nothing except log when there is no application context. The rebuilt children start at
     * minRadius with inset ringWidth and alpha 0, so they stay invisible until the next start.
     */
    public void stopRippleAnimation() {

        if (BaseApplication.getAppContext() != null) {

            running = false;
            if (animators != null) {
                int size = animators.size();
                for (int i = 0; i < size; i++) {
                    ValueAnimator valueAnimator = animators.get(i);
                    if (valueAnimator != null && valueAnimator.isRunning()) {
                        valueAnimator.cancel();
                    }
                }
                animators.clear();
            }
            removeAllViews();
            addRippleViews();

        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public interface FinishListener {
        void onRippleFinished();
    }

    /**
     * A single filled circle whose radius, inset and alpha are pushed in from outside by the
     * animators.
     */
    static class Ripple extends View {
        private float radius;
        private float inset;
        /**
         * Holds a value from 0 to 255; it starts at 0, so a new ripple draws nothing until
         * setRippleAlpha is called.
         */
        private int alpha;
        private Paint paint;
        private CenterProvider centerProvider;

        public Ripple(Context context, int color) {
            super(context);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(color);
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        public void setInset(float inset) {
            this.inset = inset;
        }

        /**
         * Maps a 0 to 1 fraction onto 0 to 255; for example, 0.5 becomes 127.
         */
        public void setRippleAlpha(float alpha) {
            this.alpha = (int) (255 * alpha);
        }

        public void setPaintColor(int color) {
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float centerX = 0, centerY = 0;
            if (centerProvider != null) {
                float[] center = centerProvider.getCenter();
                centerX = center[0];
                centerY = center[1];
            }
            // This runs after any setPaintColor call, so the alpha set through setRippleAlpha
            // replaces the alpha of that colour when the circle is drawn.
            paint.setAlpha(alpha);
            // The stored centre is the parent's full size, so halving it gives the midpoint; the
            // drawn radius is the animated radius minus the inset.
            canvas.drawCircle(centerX / 2, centerY / 2, radius - inset, paint);
        }

        public void setCenterProvider(CenterProvider centerProvider) {
            this.centerProvider = centerProvider;
        }

        public interface CenterProvider {
            float[] getCenter();
        }
    }
}

/*
 * Draws a pulse on a GLView: a filled circle grows from the center, then a fading ring spreads
 * outward. Two value animators move startProgress and endProgress from 0 to 1, each update
 * redrawing the view, and an AnimatorSet plays them one after the other. startAnimation sets the
 * running flag and launches the set; stopAnimation clears the flag and cancels the set, after
 * which onDraw draws no circles. setCenter moves both circles.
 */
package app.util;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import com.sys.gl.view.GLView;

import java.util.ArrayList;
import java.util.HashSet;

public class PulseView extends GLView {
    private Paint fillPaint, strokePaint;
    /**
     * Pixel center used until setCenter replaces it.
     */
    private int centerX = 500, centerY = 500;
    private float maxRadius, minRadius;
    /**
     * Fractions from 0 to 1, written by the animator listeners and read in onDraw.
     */
    private float startProgress, endProgress;
    private ValueAnimator startAnimator, endAnimator;
    private AnimatorSet animatorSet;
    private boolean running;

    public PulseView(Context context) {
        super(context);
        initialize();
    }

    private void initialize() {
        // Paints, radii and animators are only created on API 16 and above; on older devices the
        // animator fields stay null and startAnimation starts nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fillPaint = new Paint();
            // An alpha byte of 0xB3 is 179 of 255, about 70 percent opacity.
            fillPaint.setColor(0xB3FFFFFF);
            fillPaint.setAntiAlias(true);

            strokePaint = new Paint();
            strokePaint.setColor(0xB3FFFFFF);
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);

            // Radii are given in dp and converted to pixels; onDraw halves them, so the filled
            // circle ends at 22.5 dp.
            minRadius = DensityUtils.dpToPx(getContext(), 45.0F);    // 小圆半径
            maxRadius = DensityUtils.dpToPx(getContext(), 75.0F);    // 大圆半径

            startAnimator = ValueAnimator.ofFloat(0, 1);
            startAnimator.setDuration(200);
            startAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    startProgress = (float)startAnimator.getAnimatedValue();
                    invalidate();
                }
            });

            endAnimator = ValueAnimator.ofFloat(0, 1);
            endAnimator.setDuration(800);
            // One repeat plays the ring expansion twice, 1600 ms in all after the 200 ms fill.
            endAnimator.setRepeatCount(1);
            endAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    endProgress = (float)endAnimator.getAnimatedValue();
                    invalidate();
                }
            });

            animatorSet = new AnimatorSet();
        }

        String msg = StringDecoder.decode("") + System.currentTimeMillis();
        AppLog2.info(StringDecoder.decode(""), msg);
    }

    @Override
    public void onDraw(Canvas canvas) {
        HashSet<String> list = new HashSet<>();
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        if (!list.isEmpty()) {
            list.add(StringDecoder.decode(""));
            if (running) {
                // No ring is drawn while endProgress is 0, as before the end animator first
                // updates.
                if (endProgress != 0) {
                    // Ring alpha falls from about 178 at progress 0 to 0 at progress 1; at 0.5 it
                    // is (int)(0.5 * 0.7 * 255) = 89.
                    strokePaint.setAlpha((int) ((1 - endProgress) * 0.7 * 255));
                    strokePaint.setStrokeWidth((maxRadius - minRadius) * endProgress / 2);
                    // At progress 1 the ring's center line sits at 22.5 + 30/4 = 30 dp with a 15
                    // dp stroke, covering 22.5 to 37.5 dp, so its inner edge meets the full filled
                    // circle.
                    canvas.drawCircle(centerX, centerY, minRadius / 2 + (maxRadius - minRadius) * endProgress / 4, strokePaint);
                }

                // Drawn after the ring so the filled circle sits on top of it.
                canvas.drawCircle(centerX, centerY, minRadius * startProgress / 2, fillPaint);
            }
        }
        // Any exception while logging these entries is printed and does not leave onDraw.
        try {
            ArrayList<String> apps = new ArrayList<>(10);
            apps.add(StringDecoder.decode(""));
            apps.add(StringDecoder.decode(""));
            apps.add(StringDecoder.decode(""));
            int size = apps.size();
            if (size == 0) {
                return;
            }
            for (int j = 0; j < size; j++) {
                AppLog2.infoDefault("" + apps.get(j));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the center; the circles move on the next redraw.
     */
    public void setCenter(int x, int y) {
        centerX = x;
        centerY = y;
    }

    public void startAnimation() {
        running = true;
        if (startAnimator != null && endAnimator != null && animatorSet != null) {
            // The order is set on every call, so each start runs the 200 ms fill before the ring.
            animatorSet.playSequentially(startAnimator, endAnimator);
            animatorSet.start();
        }
    }

    public void stopAnimation() {
        // Clearing running first makes any later redraw skip both circles; cancel leaves the
        // progress fields at their last values.
        running = false;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}

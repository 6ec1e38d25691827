/*
 * Draws a white ring whose sweep gradient rotates about a set center and fades in over its first
 * 400 ms. The owner sets center, scale and alpha, calls setRunning(true), then calls draw on each
 * frame. The clock and the gradient are created lazily on the first draw made while running.
 */
package app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;

import com.sys.launcher.app.BaseApplication;

public class RotatingRing {
    float radius;
    float baseRadius;

    private SweepGradient gradient;
    private Paint paint;

    private long startTime = 0;

    private float centerX;
    private float centerY;

    private float scale = 1.0f;

    private float progress = 0f;
    /**
     * Degrees of rotation per millisecond since the clock started; after 1000 ms the thick ring
     * has turned about 343 degrees.
     */
    private float speedFactor = 0.34285715f;
    /**
     * Fraction of full opacity gained per millisecond while fading, so alpha reaches 255 after 400
     * ms.
     */
    private float fadeStep = 0.0025f;
    private boolean running;
    private boolean fading;

    public RotatingRing(boolean needThick, float dots, float y) {
        radius = dots;
        baseRadius = y;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // The thin variant also turns at a slower rate.
        if (needThick) {
            paint.setStrokeWidth(radius * 3f);
        } else {
            paint.setStrokeWidth(radius * 1.5f);
            speedFactor = 0.20571429f;
        }
    }

    /**
     * The fade overwrites this on each draw until it completes.
     */
    public void setAlpha(float alpha) {
        paint.setAlpha((int) (alpha * 255));
    }

    public void setScale(float scale_) {
        scale = scale_;
    }

    private long elapsedTime() {
        return System.currentTimeMillis() - startTime;
    }

    public void setCenter(float x_, float y_) {
        centerX = x_;
        centerY = y_;
    }

    public void draw(Canvas canvas) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        if (running) {
            // The gradient is built once, at the center set at that moment, so setCenter must come
            // before the first running draw. The start time is set only here, so later restarts
            // keep counting from the first start.
            if (null == gradient) {
                startTime = System.currentTimeMillis();
                int[] mColors = {0x00FFFFFF, 0x00FFFFFF, 0xffffffff};
                float[] mSpos = {0.0f, 0.2f, 1.0f};
                gradient = new SweepGradient(centerX, centerY, mColors, mSpos);
                paint.setShader(gradient);
            }

            long eps = elapsedTime();
            float deg = speedFactor * eps;
            int progress = (int) (255 * (this.progress = fadeStep * eps));

            if (fading) {
                paint.setAlpha(progress);
                if (this.progress > 1) {
                    fading = false;
                }
            }

            // Any scale other than exactly 1 draws the ring without rotation. Save and restore
            // keep the rotation from leaking into later drawing on the canvas.
            if (scale != 1.0f) {
                canvas.drawCircle(centerX, centerY, radius * 1.5f + baseRadius * scale, paint);
            } else {
                canvas.save();
                canvas.rotate(deg, centerX, centerY);
                canvas.drawCircle(centerX, centerY, radius * 1.5f + baseRadius * scale, paint);
                canvas.restore();
            }
        }

        Context c = BaseApplication.getAppContext();
        if (c != null) {
            if (c.getPackageName() == null) {
            }
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Starting and stopping both re-arm the fade. Because startTime is not reset, a restart more
     * than 400 ms after the first start ends the fade on its next draw.
     */
    public void setRunning(boolean running) {
        this.running = running;
        this.fading = true;
    }
}

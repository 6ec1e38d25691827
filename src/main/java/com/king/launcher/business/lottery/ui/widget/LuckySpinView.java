/*
 * Draws and animates a prize wheel: a gold rim with sixteen blinking dots, rounded slices each
 * holding a prize bitmap, a flared base shape, a translucent oval and sparkles of random size and
 * colour. onMeasure fits the square wheel inside fixed dp padding and then precomputes the
 * geometry fields in a set order, and onDraw only replays them at the current angle. startSpin
 * moves the state from idle (3) to spinning (1) and plans how far to turn. run then advances the
 * angle every 30 ms on the view's handler, switches to decelerating (2) and finally back to idle.
 * A separate blink runnable toggles the dot colours at a delay that the spin loop shortens and
 * then lengthens again.
 */
package com.king.launcher.business.lottery.ui.widget;

import app.util.AppLog2;
import app.util.DensityUtils;
import app.util.GiftBoxView;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The view is its own spin-loop Runnable: run() reposts itself, so removeCallbacks(this) in
 * onDetachedFromWindow is what halts the loop.
 */
public class LuckySpinView extends View implements Runnable {
    private static final String logTag = StringLookup.get("");
    public static String simpleName = LuckySpinView.class.getSimpleName();

    /**
     * Added to each slice apex in drawSlice; computeSliceGeometry sets both to 0, so apexes are
     * placed relative to the wheel center that drawWheel translates the canvas to.
     */
    int centerOffsetX;
    int centerOffsetY;
    float startOffset;

    private Paint ringPaint;
    private Paint pointerPaint;
    private Paint goldPaint;
    private Paint shadowPaint;
    private Paint dotPaint;

    private RectF viewBounds = new RectF();
    private RectF wheelBounds = new RectF();
    private RectF labelBounds = new RectF();

    private boolean animating;

    /**
     * Milliseconds between blink toggles: startSpin drops it to 100, each decelerating frame adds
     * 6 until it reaches 500, and spin end sets it back to 500.
     */
    private int blinkDelay = 500;
    private int wheelSize;
    private int measuredHeight;
    /**
     * Smaller of the measured width and height; setMeasuredDimension uses it as the width and
     * measuredHeight (wheelSize plus twice the vertical padding) as the height.
     */
    private int viewSize;

    /**
     * Degrees added to currentAngle per 30 ms frame: 15 at full speed, then 0.25 less per frame
     * once decelerating; 0 or below ends the spin.
     */
    private double spinSpeed;
    /**
     * Degrees still to turn at full speed; each frame subtracts spinSpeed, and the frame that
     * takes it to 0 or below switches the state to 2.
     */
    private double remainingSpin;
    private float damping = 0.2f;
    private boolean blinkOn = false;

    /**
     * Slice count, 5 until setupPrizes replaces it; the slice geometry derived from it is
     * recomputed only in onMeasure.
     */
    private int prizeCount;

    private final Path pointerFill = new Path();
    private final Path pointerOutline = new Path();
    /**
     * Sixteen dot centers on the middle of the gold band, filled by computeRingPoints and drawn by
     * drawDots.
     */
    private PointF[] ringPoints = new PointF[16];
    /**
     * Parallel to sparkleAngles: sparkle i sits at sparkleScales[i] times the wheel radius, in
     * direction sparkleAngles[i] degrees (y grows downward, so negative angles are above the
     * center).
     */
    private final float[] sparkleScales = new float[]{1.1f, 1.15f, 1.1f, 1.15f, 1.12f, 1.15f, 1.1f, 1.1f};
    private final float[] sparkleAngles = new float[]{-45f, -25f, -5f, 30f, 150f, 165f, 195f, 215f};
    private final int[] sparkleColors = new int[]{Color.argb(255, 255, 238, 152), Color.argb(255, 255, 255, 255), Color.argb(255, 111, 250, 255), Color.argb(255, 96, 193, 242)};
    /**
     * Dot colours alternate by index parity; blinkOn shifts the parity so every dot swaps colour
     * on each toggle.
     */
    private int[] ringColors = {0xffff5e00, 0xffffffff};
    // 1 = spinning, 2 = decelerating, 3 = idle
    private AtomicInteger state = new AtomicInteger(3);


    private float fontSize = 14F;

    final double minRadius = 10D;
    double wheelRadius;
    double sliceRadius;
    /**
     * Distance each slice apex is pushed out from the wheel center along its bisector, which
     * leaves a gap between neighbouring slices; fixed at minRadius, 10 px.
     */
    double innerRadius = minRadius;
    double dotRadius;
    private ArrayList<String> labels = new ArrayList<String>();
    private ArrayList<Bitmap> prizeBitmaps = new ArrayList<Bitmap>();
    private Context context;
    public boolean spinEnabled;
    private ArrayList<Sparkle> sparkles;
    /**
     * Rotation in degrees; it grows without bound during a spin and is reduced modulo 360 only
     * when the next spin starts.
     */
    private volatile float currentAngle;
    /**
     * While true, run keeps reposting every 30 ms without advancing, so the spin pauses; set by
     * onDetachedFromWindow and setInBackground.
     */
    private boolean detached;
    int counter = 0;

    /**
     * A decorative dot around the wheel: shape 0 is a filled circle, shape 1 a cross made of two
     * crossed ellipses.
     */
    class Sparkle {
        final PointF center;
        int radius;
        int color;
        int shape;
        RectF horizontalBounds;
        RectF verticalBounds;

        public Sparkle(PointF center, int radius, int shape) {
            this.center = new PointF();
            this.center.set(center);
            this.radius = radius;
            this.color = sparkleColors[(int) (Math.random() * sparkleColors.length)];
            this.shape = shape;
            if (shape == 1) {
                // The cross arms are 2*radius long and 2*radius/2.5 thick; radius 15 gives a 30 by
                // 12 horizontal oval and a 12 by 30 vertical one.
                float ratio = this.radius / 2.5f;
                this.horizontalBounds = new RectF(this.center.x - this.radius, this.center.y - ratio, this.center.x + this.radius, this.center.y + ratio);
                this.verticalBounds = new RectF(this.center.x - ratio, this.center.y - this.radius, this.center.x + ratio, this.center.y + this.radius);
            }
        }

        /**
         * Shapes other than 0 and 1 draw nothing; the colour is written into the caller's paint,
         * so the paint keeps this sparkle's colour afterwards.
         */
        public void draw(Canvas canvas, Paint paint) {
            paint.setColor(color);
            switch (shape) {
                case 0:
                    canvas.drawCircle(center.x, center.y, radius, paint);
                    break;
                case 1:
                    canvas.drawOval(horizontalBounds, paint);
                    canvas.drawOval(verticalBounds, paint);
                    break;
            }
        }
    }

    /**
     * Slice angle in degrees; sliceSweep is the same angle in radians.
     */
    double sliceAngle;
    /**
     * asin(1/9) in radians, the angle between a slice edge and the line to its corner circle;
     * arcOffset is this in degrees.
     */
    double baseAngle;
    double sliceSweep;
    /**
     * Length along each slice edge from the apex to the point where the corner circle touches it.
     */
    double tipLength;
    double arcOffset;

    /**
     * Appends the bitmaps rather than replacing them, while prizeCount takes only this array's
     * length; drawPrize needs at least prizeCount bitmaps in the list, or get throws and onDraw's
     * catch drops the rest of that frame.
     */
    public void setupPrizes(Bitmap[] resources) {
        prizeCount = resources.length;
        prizeBitmaps.addAll(Arrays.asList(resources));
        invalidate();
    }


    public LuckySpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        sparkles = new ArrayList<Sparkle>();
        currentAngle = 0;
        spinEnabled = false;
        detached = false;
        init(context);

        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    private void init(Context context) {

        AppLog2.debug(StringLookup.get(""), StringLookup.get(""));
        prizeCount = 5;
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        ringPaint.setAntiAlias(true);
        goldPaint = new Paint();
        goldPaint.setAntiAlias(true);
        goldPaint.setColor(0xffffe000);
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(Color.RED);
        pointerPaint = new Paint();
        pointerPaint.setColor(0xffffe000);
        pointerPaint.setAntiAlias(true);
        // Rounds the corners of the base outline with a 25 px radius.
        pointerPaint.setPathEffect(new CornerPathEffect(25));
        shadowPaint = new Paint();
        // Black at alpha 0x10, a faint translucent overlay used for the hub, the base fill and the
        // oval.
        shadowPaint.setColor(0x10000000);
        shadowPaint.setAntiAlias(false);

        hasTarget = false;
        // animating is set true only here; once onDetachedFromWindow clears it, run falls straight
        // to idle.
        animating = true;
        // Blinking starts at construction, before any spin.
        postDelayed(blinkRunnable, 500);
        AppLog2.verbose(StringLookup.get(""), StringLookup.get(""));
    }

    public synchronized void run() {
        spinStep:
        {
            try {
                ArrayList<String> logInfoList = new ArrayList<String>(2);
                logInfoList.add(StringLookup.get(""));
                logInfoList.add(StringLookup.get(""));
                logInfoList.add(StringLookup.get(""));
                int logCount = logInfoList.size();
                if (logCount == 0) {
                    break spinStep;
                }
                for (int j = 0; j < logCount; j++) {
                    AppLog2.infoDefault(new StringBuffer("").append(logInfoList.get(j)).toString());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                break spinStep;
            }
            // spinSpeed is 0 on the follow-up call that spin end schedules 300 ms later, so that
            // call lands here and marks the wheel idle.
            if (spinSpeed > 0 && animating) {
                if (!detached) {
                    if (remainingSpin > 0) {
                        remainingSpin -= spinSpeed;

                        // The crossing frame still adds a full 15 degrees below; deceleration
                        // starts only after it.
                        if (remainingSpin <= 0) {
                            state.set(2);
                        }
                    }

                    invalidate();

                    currentAngle += spinSpeed;
                    // From 15 at 0.25 per frame the wheel turns 15 + 14.75 + ... + 0.25 = 457.5
                    // more degrees over the crossing frame and the slowing frames; startSpin
                    // subtracts this distance ahead of time.
                    if (state.get() == 2) {
                        spinSpeed -= 0.25;

                        if (blinkDelay < 500) {
                            blinkDelay += 6;
                        }

                    }

                    // onSpinEnd fires while the state is still 2, so a startSpin called from it
                    // fails the compare-and-set until the 300 ms follow-up sets idle.
                    if (spinSpeed <= 0) {
                        spinSpeed = 0;
                        blinkDelay = 500;

                        if (this.listener != null) {
                            this.listener.onSpinEnd();
                        }

                        postDelayed(this, 300);
                        stopBlink();

                    } else {
                        postDelayed(this, 30);
                    }
                } else {
                    // Paused in the background: time passes but neither angle nor remaining
                    // distance changes.
                    postDelayed(this, 30);
                }

            } else {
                state.set(3);
            }
        }
        AppLog2.info(StringLookup.get(""), new StringBuffer("").append(StringLookup.get("")).append(System.currentTimeMillis()).toString());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animating = false;
        detached = true;
        // Both loops reschedule themselves, so removing their callbacks is what stops them.
        removeCallbacks(this);
        removeCallbacks(blinkRunnable);
    }

    private void drawShadow(Canvas canvas) {
        Paint mPaintAxisLine = new Paint();
        mPaintAxisLine.setColor(Color.argb(0xff, 0xfa, 0xd5, 0x15));
        mPaintAxisLine.setAntiAlias(true);
        // Translucent hub circle of 56 dp at the wheel center, drawn over the slices.
        int radius = DensityUtils.dpToPx(getContext(), 0x38);
        canvas.drawCircle(wheelBounds.centerX(), wheelBounds.centerY(), radius, shadowPaint);
    }

    private void drawDots(Canvas canvas) {
        AppLog2.error(StringLookup.get(""), StringLookup.get(""));
        // Local radii shadow the fields of the same name. For wheelSize 600 the band runs from 258
        // to 300 px and each dot gets radius 21 * 0.45 = 9.45 px.
        float outerRadius = wheelSize / 2.0f;
        float innerRadius = outerRadius * 0.86f;
        float dotRadius = (outerRadius - innerRadius) / 2.0f * 0.45f;
        int offset = (blinkOn ? 1 : 0);
        for (int i = 0; i < 16; ++i) {
            dotPaint.setColor(ringColors[(i + offset) % 2]);
            canvas.drawCircle(ringPoints[i].x, ringPoints[i].y, dotRadius, dotPaint);
        }
        AppLog2.debug(StringLookup.get(""), StringLookup.get(""));
    }

    private void drawPointer(Canvas canvas) {
        canvas.save();
        // Outline first in yellow, then the narrower fill in the translucent paint over it.
        canvas.drawPath(pointerOutline, pointerPaint);
        canvas.drawPath(pointerFill, shadowPaint);
        canvas.restore();
    }

    private void drawSparkles(Canvas canvas) {
        for (Sparkle sparkle : sparkles) {
            sparkle.draw(canvas, goldPaint);
        }
    }

    private void drawRim(Canvas canvas) {
        goldPaint.setColor(Color.argb(0xff, 0xfa, 0xd5, 0x15));
        // wheelSize / 2 is integer division; the second, darker circle at 0.86 of the size leaves
        // the gold band that the dots sit on.
        canvas.drawCircle(wheelBounds.centerX(), wheelBounds.centerY(), wheelSize / 2, goldPaint);
        goldPaint.setColor(Color.argb(0xff, 0xe6, 0xc4, 0x13));
        canvas.drawCircle(wheelBounds.centerX(), wheelBounds.centerY(), wheelSize * 0.86f / 2.0f, goldPaint);
    }

    private void drawLabelBox(Canvas canvas) {
        canvas.drawOval(labelBounds, shadowPaint);
    }

    /**
     * Translates to the wheel center and rotates by currentAngle once, then turns back one step
     * per prize; rotations accumulate, so slice i is drawn at currentAngle - i*step.
     */
    private void drawWheel(Canvas canvas) {
        canvas.save();
        float angle = currentAngle;
        // 360 / prizeCount is integer division before the float conversion: 5 prizes give 72, 7
        // give 51.
        float step = 360 / prizeCount;
        for (int index = 0; index < prizeCount; ++index) {
            if (index != 0) {
                canvas.rotate(-step, 0, 0);
            } else {
                canvas.translate(wheelBounds.centerX(), wheelBounds.centerY());
                canvas.rotate(angle);
            }
            ringPaint.setColor(Color.WHITE);
            // Starting at 270 - step/2 centers the slice on 270 degrees, straight up on screen;
            // for 5 prizes the slice spans 234 to 306 degrees.
            drawSlice(canvas, ringPaint, 270 - step / 2);
            drawPrize(canvas, index);
        }

        canvas.restore();
        HashSet<String> logInfoList = new HashSet<String>(3);
        logInfoList.add(StringLookup.get(""));
        logInfoList.add(StringLookup.get(""));
        if (logInfoList.isEmpty()) {
            return;
        }
        logInfoList.add(StringLookup.get(""));
    }

    /**
     * Builds one slice with rounded outer corners: a triangle from the apex to the two edge
     * tangent points, a wedge of radius sliceRadius, and two corner circles of radius dotRadius
     * touching both.
     */
    private void drawSlice(Canvas canvas, Paint paint, float angle) {
        AppLog2.debug(StringLookup.get(""), StringLookup.get(""));
        Path wheelPath = new Path();
        double radian = Math.PI * angle / 180;
        // The apex lies innerRadius out along the slice bisector.
        float ax = (float) (centerOffsetX + innerRadius * Math.cos(radian + sliceSweep / 2));
        float ay = (float) (centerOffsetY + innerRadius * Math.sin(radian + sliceSweep / 2));
        // Corner circle centers lie 9*dotRadius from the apex at baseAngle inside each edge; since
        // sin(baseAngle) is 1/9, each circle touches its edge and, because sliceRadius is
        // 10*dotRadius, the wedge arc as well.
        float bx = (float) (ax + (sliceRadius - dotRadius) * Math.cos(radian + baseAngle));
        float by = (float) (ay + (sliceRadius - dotRadius) * Math.sin(radian + baseAngle));
        float cx = (float) (ax + (sliceRadius - dotRadius) * Math.cos(radian + sliceSweep - baseAngle));
        float cy = (float) (ay + (sliceRadius - dotRadius) * Math.sin(radian + sliceSweep - baseAngle));
        float dx = ax;
        float dy = ay;
        wheelPath.moveTo(ax, ay);
        // Edge points at tipLength = dotRadius*sqrt(80) are exactly where the corner circles touch
        // the edges.
        wheelPath.lineTo((float) (dx + tipLength * Math.cos(radian)), (float) (dy + tipLength * Math.sin(radian)));
        wheelPath.lineTo((float) (dx + tipLength * Math.cos(radian + sliceSweep)), (float) (dy + tipLength * Math.sin(radian + sliceSweep)));
        wheelPath.lineTo(ax, ay);
        canvas.drawPath(wheelPath, paint);
        canvas.drawOval(new RectF((float) (bx - dotRadius), (float) (by - dotRadius), (float) (bx + dotRadius), (float) (by + dotRadius)), paint);
        // The wedge is trimmed by arcOffset degrees at each end so its arc ends at the corner
        // circles; for 5 prizes it sweeps 72 - 2*6.38 = 59.24 degrees.
        canvas.drawArc(new RectF((float) (dx - sliceRadius), (float) (dy - sliceRadius), (float) (dx + sliceRadius), (float) (dy + sliceRadius)), (float) (angle + arcOffset), (float) (sliceAngle - arcOffset * 2), true, paint);
        canvas.drawOval(new RectF((float) (cx - dotRadius), (float) (cy - dotRadius), (float) (cx + dotRadius), (float) (cy + dotRadius)), paint);
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.get(""));
        }
    }

    /**
     * Draws the prize bitmap centered on the slice bisector in the canvas already rotated by
     * drawWheel.
     */
    private void drawPrize(Canvas canvas, int prizeIndex) {
        HashSet<String> logInfoList = new HashSet<String>();
        logInfoList.add(StringLookup.get(""));
        logInfoList.add(StringLookup.get(""));
        logInfoList.add(StringLookup.get(""));
        if (logInfoList.isEmpty()) {
        } else {
            logInfoList.add(StringLookup.get(""));
            // Holds the full wheel size, not a radius. For 600: center y = -200, image side
            // (int)(600 / 6.2) = 96, rect (-48, -248, 48, -152).
            int wheelRadius = wheelSize;
            int y = -wheelRadius * 2 / 6;
            int tsSize = (int) (wheelRadius / 6.2f);
            int halfLength = tsSize / 2;
            int x = 0;
            Rect rectSrc = new Rect(x - halfLength, y - halfLength, x + halfLength, y + halfLength);
            canvas.drawBitmap(prizeBitmaps.get(prizeIndex), null, rectSrc, null);
        }
        if (TextUtils.isEmpty(StringLookup.get("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return;
        }
    }

    /**
     * Blinking then stays off until startBlink is called.
     */
    public void stopBlink() {
        removeCallbacks(blinkRunnable);
    }

    public void startBlink() {
        // Removing first keeps a single pending toggle, so the rate never doubles.
        removeCallbacks(blinkRunnable);
        postDelayed(blinkRunnable, blinkDelay);
    }

    private Runnable blinkRunnable = new Runnable() {

        @Override
        public void run() {
            blinkOn = !blinkOn;
            invalidate();
            // Reads blinkDelay on every toggle, so spin-loop changes take effect on the next
            // blink.
            postDelayed(blinkRunnable, blinkDelay);
        }
    };

    private void computeRingPoints() {
        if (!TextUtils.isEmpty(StringLookup.get("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // Dots sit midway between the outer rim and the 0.86 inner circle; for wheelSize 600
            // that is 279 px from center, one every 22.5 degrees.
            float outerRadius = wheelSize / 2.0f;
            float innerRadius = outerRadius * 0.86f;
            float ringRadius = (outerRadius + innerRadius) / 2.0f;
            for (int i = 0; i < ringPoints.length; ++i) {
                float x = wheelBounds.centerX() + ringRadius * (float) Math.cos(6.28318530718f * i / ringPoints.length);
                float y = wheelBounds.centerY() + ringRadius * (float) Math.sin(6.28318530718f * i / ringPoints.length);
                ringPoints[i] = new PointF(x, y);
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * Builds the base shape below the wheel from two points on the inner rim circle at 67.5 and
     * 112.5 degrees.
     */
    private void buildPointerPath() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
        } else {
            float outerRadius = wheelSize / 2.0f;
            // Measured from the wheel center using the full view height, so the base reaches into
            // the bottom padding: height 800 gives 360, bottom edge at y 760.
            float pointerDepth = viewBounds.height() / 2.0f * 0.90f;
            // 3π/8
            float cx = (float) Math.cos(1.1780972450961724);
            float sx = (float) Math.sin(1.1780972450961724);
            pointerFill.reset();
            pointerOutline.reset();
            float innerRadius = outerRadius * 0.86f;
            // cos(67.5 degrees) is positive, so leftX is right of center and rightX left of it;
            // for wheelSize 600 they are center plus and minus 98.7, at 238.4 below center.
            float leftX = wheelBounds.centerX() + cx * innerRadius;
            float leftY = wheelBounds.centerY() + sx * innerRadius;
            // 5π/8
            float rx = (float) Math.cos(1.9634954084936207);
            float rightX = wheelBounds.centerX() + rx * innerRadius;
            // A tenth of the top width (19.7 px in that example); moving leftX right and rightX
            // left makes the bottom edge wider than the top.
            float spanWidth = Math.abs(rightX - leftX) * 0.1F;
            pointerOutline.moveTo(leftX, leftY);
            pointerOutline.lineTo(leftX + spanWidth, wheelBounds.centerY() + pointerDepth);
            pointerOutline.lineTo(rightX - spanWidth, wheelBounds.centerY() + pointerDepth);
            pointerOutline.lineTo(rightX, leftY);
            pointerOutline.close();
            // The fill reaches 0.2 of the outer radius below the rim points (60 px for 600) and is
            // inset in the same proportion as the outline's slope: 19.7 / (360 - 258) * 60 = 11.6
            // px.
            float fillDepth = 1.2f * outerRadius - outerRadius;
            float fillInset = spanWidth / (pointerDepth - innerRadius) * fillDepth;
            pointerFill.moveTo(leftX, leftY);
            float fillBottom = fillDepth + leftY;
            pointerFill.lineTo(leftX + fillInset, fillBottom);

            // 0.97 scales the absolute y coordinate, so the curve's control point is (400 + 360) *
            // 0.97 = 737.2 for a wheel centered at y 400.
            float controlY = (wheelBounds.centerY() + pointerDepth) * 0.97f;
            pointerFill.quadTo(wheelBounds.centerX(), controlY, rightX - fillInset, fillBottom);
            pointerFill.lineTo(rightX, leftY);

            pointerFill.close();
        }
        AppLog2.debug(StringLookup.get(""), StringLookup.get(""));
    }

    private void computeLabelBounds() {
        LuckySpinView centerView = this;
        ArrayList<String> logInfoList = new ArrayList<String>(5);
        for (int labelIndex = 0; labelIndex < 5; ++labelIndex) {
            if (labelIndex % 2 == 0) {
                logInfoList.add(new StringBuffer("").append(StringLookup.get("")).append(labelIndex).toString());
            }
        }
        if (logInfoList.isEmpty()) {
        } else {
            // Oval below the base: from 0.86 to 0.94 of half the view height below center and 0.7
            // of the radius to each side; height 800 and wheelSize 600 give (150, 744, 570, 776)
            // around a 360 center.
            int boxRadius = centerView.wheelSize;
            float outerRadius = boxRadius / 2.0f;
            float ellipse = centerView.viewBounds.height() / 2.0f;
            float marginTop = ellipse * 0.85999995f;
            float top = centerView.wheelBounds.centerY() + marginTop;
            float bottom = centerView.wheelBounds.centerY() + ellipse * 0.94f;
            float centerX = centerView.wheelBounds.centerX();
            float spanX = outerRadius * 0.7f;
            float left = centerX - spanX;
            float right = centerView.wheelBounds.centerX() + spanX;
            labelBounds.set(left, top, right, bottom);
        }
        AppLog2.error(StringLookup.get(""), StringLookup.get(""));
    }

    private void buildSparkles() {
        AppLog2.info(StringLookup.get(""), new StringBuffer("").append(StringLookup.get("")).append(System.currentTimeMillis()).toString());
        sparkles.clear();
        // Equals twice the horizontal padding, 120 px at 30 dp and density 2.
        int sparkleSize = viewSize - wheelSize;
        float radius = wheelSize / 2.0f;
        for (int i = 0; i < sparkleAngles.length; ++i) {
            float angle = (float) (sparkleAngles[i] * Math.PI / 180);
            float xRadius = sparkleScales[i] * radius;
            float yRadius = sparkleScales[i] * radius;
            float x = wheelBounds.centerX() + xRadius * (float) Math.cos(angle);
            float y = wheelBounds.centerY() + yRadius * (float) Math.sin(angle);
            // A scale from 0.05 to 0.13 gives radii from 6 to 15 px at 120; scales above 0.07 make
            // the cross shape. Sizes and colours are drawn again on every measure; positions are
            // fixed.
            float sparkleScale = 0.05F + 0.08F * (float) Math.random();
            sparkles.add(new Sparkle(new PointF(x, y), (int) (sparkleSize * sparkleScale), (sparkleScale > 0.07f ? 1 : 0)));
        }
        AppLog2.error(StringLookup.get(""), StringLookup.get(""));
    }

    private void computeSliceGeometry() {
        if (!TextUtils.isEmpty(StringLookup.get("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // Geometry depends on wheelSize and prizeCount, so it must run after onMeasure sets
            // wheelSize.
            sliceAngle = 360.0 / prizeCount;
            sliceSweep = 2 * Math.PI / prizeCount;

            double mySpace = 0.1111111111111111D;
            // 1/9 ties the corner circles to the slice edges: corner radius dotRadius centered
            // 9*dotRadius from the apex; arcOffset is about 6.38 degrees.
            baseAngle = Math.asin(mySpace);
            arcOffset = baseAngle / Math.PI * 180.0D;
            startOffset = (float) (arcOffset + 90);

            // wheelSize / 2 is integer division; 600 gives 300 * 0.86 * 0.985 = 254.13, just
            // inside the darker rim circle.
            wheelRadius = wheelSize / 2 * 0.86f * 0.985;
            // Reduces to wheelRadius - innerRadius / cos(half sweep); for 5 prizes: 254.13 - 10 /
            // 0.809 = 241.76, dotRadius 24.18, tipLength 216.2.
            sliceRadius = wheelRadius * (Math.cos(sliceSweep / 2) * wheelRadius - innerRadius) / wheelRadius / Math.cos(sliceSweep / 2);
            centerOffsetX = 0;
            centerOffsetY = 0;

            dotRadius = sliceRadius / 10;
            double leftAngle = 9.0D;
            tipLength = dotRadius * Math.sqrt(Math.pow(leftAngle, 2) - 1);
        }

        BaseApplication.getAppContext();
    }

    private int getInternalHorizontalPadding() {
        return DensityUtils.dpToPx(getContext(), 30);
    }

    private int getInternalVerticalPadding() {
        return DensityUtils.dpToPx(getContext(), 50);
    }

    private boolean hasTarget;
    private GiftBoxView.SpinListener listener;

    /**
     * Runs only when idle; otherwise the call is ignored and the listener is not replaced. The
     * plan is made on the UI thread via post, then the loop starts.
     */
    public synchronized void startSpin(long duration, int columnIndex, final GiftBoxView.SpinListener l) {
        AppLog2.debug(StringLookup.get(""), StringLookup.get(""));
        if (state.compareAndSet(3, 1)) {
            this.listener = l;
            final int myTime = (int) duration;
            final int myIndex = columnIndex;
            post(new Runnable() {

                @Override
                public void run() {
                    if (l != null) {
                        l.onSpinStart();
                    }

                    // Reducing the angle here keeps the target arithmetic within one turn.
                    currentAngle %= 360.0f;
                    remainingSpin = 0;
                    spinSpeed = 15.0;
                    blinkDelay = 100;
                    float aSliceAngle = 360 / prizeCount;
                    // Full-speed degrees that fit in the duration: 3000 ms is 100 frames of 15
                    // degrees, 1500 degrees. Durations under 30 ms give 0.
                    float aPlayOffset = myTime / 30 * 15.0f;
                    // Turns needed to bring the angle to columnIndex*sliceAngle, plus a random
                    // jitter of up to 20 degrees either way.
                    float aTargetAngle = 360.0f - (currentAngle + aPlayOffset) % 360.0f + myIndex * aSliceAngle + 20 - (float) Math.random() * 40.0f;
                    // 15*61/2 = 457.5 is the deceleration distance; modulo 360 it is 97.5.
                    aTargetAngle -= (15.0f * 61 / 2) % 360;
                    // The target is above -360 here, so one wrap makes it positive. Example: angle
                    // 0, 3000 ms, 5 prizes, index 2, no jitter: 360 - 60 + 144 - 97.5 = 346.5,
                    // plus 1500 is 1846.5.
                    double newPredictedRemainingSpin = aTargetAngle > 0 ? aTargetAngle : 360 + aTargetAngle;
                    newPredictedRemainingSpin += aPlayOffset;
                    remainingSpin = newPredictedRemainingSpin;
                    hasTarget = true;

                    // With the example, 123 full frames plus 457.5 turn 2302.5 degrees, 142.5
                    // modulo 360, leaving slice 2 within 1.5 degrees of the top; the full-speed
                    // phase can undershoot the target by up to one 15 degree frame.
                    LuckySpinView.this.run();
                }
            });
        }

        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.get(""));
            return;
        }
    }

    /**
     * False while decelerating (state 2); isIdle is false in both moving states.
     */
    public boolean isSpinning() {
        return state.get() == 1;
    }

    public boolean isIdle() {
        return state.get() == 3;
    }

    private int getPadding() {
        return 125 * viewSize / 720;
    }

    public void setInBackground(boolean inBackground) {
        // Only pauses the spin loop; the blink loop keeps running.
        detached = inBackground;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int i = 0;
        for (int j = 0; j <= 10; j++) {
            if (i / 2 == 0) {
                i--;
            } else {
                i++;
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Setup sizes
        viewSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // 30 dp each side and 50 dp above and below; at density 2 a 720 px view gives wheelSize
        // 600 and height 800.
        int hPadding = getInternalHorizontalPadding();
        int vPadding = getInternalVerticalPadding();
        wheelSize = viewSize - hPadding - hPadding;
        measuredHeight = wheelSize + vPadding + vPadding;
        this.viewBounds.set(0, 0, viewSize, measuredHeight);
        wheelBounds.set(hPadding, vPadding, hPadding + wheelSize, vPadding + wheelSize);
        setMeasuredDimension(viewSize, measuredHeight);
        // Called in this order because pointer and oval read viewBounds, and all of them read
        // wheelBounds set just above.
        computeSliceGeometry();
        computeRingPoints();
        buildPointerPath();
        computeLabelBounds();
        buildSparkles();

        int sdkVersion = Build.VERSION.SDK_INT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AppLog2.info(StringLookup.get(""), StringLookup.get(""));
        super.onDraw(canvas);
        if (canvas != null) {
            try {
                drawLabelBox(canvas);
                drawPointer(canvas);
                drawRim(canvas);
                drawWheel(canvas);
                drawShadow(canvas);
                drawDots(canvas);
                drawSparkles(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }

}

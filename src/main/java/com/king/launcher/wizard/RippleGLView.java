/*
 * Touch-feedback layout that paints an expanding translucent circle, one frame per draw pass. It
 * keeps redrawing by posting an invalidate every frameDelay ms until frameCount * frameDelay
 * reaches rippleDuration. startRipple fixes the centre and final radius, and draw grows the
 * circle, resets the state at the end, then either schedules a repeat or notifies the end
 * listener. Type 1 also reveals a circular cut of the view's drawing cache after 40% of the run,
 * and a scale pulse plays when the animation flag is set.
 */
package com.king.launcher.wizard;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.king.launcher.R;
import com.sys.gl.widget.GLRelativeLayout;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class RippleGLView extends GLRelativeLayout {

    private Paint ripplePaint;
    private Handler handler;
    private Point lastTouchPoint;
    private int viewWidth;
    private int viewHeight;
    /**
     * Counts the frames drawn in the current ripple; progress is frameCount * frameDelay /
     * rippleDuration.
     */
    private int frameCount;
    private int bitmapFrameCount;
    /**
     * Stays -1 until the bitmap phase starts, then holds the milliseconds left in the ripple,
     * which serve as that phase's time base.
     */
    private int bitmapStartRadius = -1;

    /**
     * With these defaults a ripple lasts 400 / 10 = 40 frames.
     */
    private int frameDelay = 10;
    private int rippleDuration = 400;
    private int rippleAlpha = 90;
    private int rippleColor;
    private float maxRadius = 0;
    /**
     * Set by startRipple and cleared in draw; while it is true, new ripple requests are ignored.
     */
    private boolean isRippling = false;
    private int radiusOffset;
    /**
     * Captured on the first type-1 ripple and reused by every later one.
     */
    private Bitmap cachedBitmap;
    private float centerX = -1;
    private float centerY = -1;
    private Integer rippleType;
    private Boolean animEnabled;
    private Boolean useCenter;
    private ScaleAnimation scaleAnimation;
    private float scaleFactor;
    private int animDuration;
    private OnRippleEndListener rippleListener;

    public RippleGLView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        initFromAttributes(context, attributeSet);

    }

    private void initFromAttributes(final Context context, final AttributeSet attrs) {

        AppLog2.info(StringLookup
                .decode(""), new StringBuffer()
                .append(StringLookup.decode(""))
                .append(System.currentTimeMillis()).toString());
        if (!isInEditMode()) {
            // Attributes are read by index into the RippleView styleable, and any missing one
            // keeps the field's initial value or the literal default.
            TypedArray rippleViewAttrs = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
            rippleColor = rippleViewAttrs.getColor(2,
                    getResources().getColor(R.color.ripple_color));
            rippleType = rippleViewAttrs.getInt(6, 0);
            animEnabled = rippleViewAttrs.getBoolean(7, false);
            useCenter = rippleViewAttrs.getBoolean(1, false);
            rippleDuration = rippleViewAttrs.getInteger(4, rippleDuration);
            frameDelay = rippleViewAttrs.getInteger(3, frameDelay);
            rippleAlpha = rippleViewAttrs.getInteger(0, rippleAlpha);
            radiusOffset = rippleViewAttrs.getDimensionPixelSize(5, 0);

            handler = new Handler(Looper.getMainLooper());
            scaleFactor = rippleViewAttrs.getFloat(9, 1.03f);
            animDuration = rippleViewAttrs.getInt(8, 200);

            // Recycled only after the last read, because the TypedArray can't be used afterwards.
            rippleViewAttrs.recycle();

            ripplePaint = new Paint();
            ripplePaint.setAntiAlias(true);
            ripplePaint.setStyle(Paint.Style.FILL);
            ripplePaint.setColor(rippleColor);
            // Alpha is applied after setColor because setting the colour also replaces the alpha.
            ripplePaint.setAlpha(rippleAlpha);

            setWillNotDraw(false);

            // The type-1 ripple depends on getDrawingCache, which this enables.
            setDrawingCacheEnabled(true);

            setClickable(true);
        }

        BaseApplication.getAppContext();


    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (isRippling) {
            canvas.save();

            // calculate how far through the animation we are
            if (rippleDuration <= frameCount * frameDelay) {
                // The run is over, for example at frame 40 with the defaults since 400 <= 40 * 10,
                // so the counters reset for the next ripple.
                isRippling = false;
                frameCount = 0;
                bitmapStartRadius = -1;
                bitmapFrameCount = 0;

                if (Build.VERSION.SDK_INT != 23) {
                    canvas.restore();
                }


                // Redraws once more without a circle so the last frame is cleared.
                invalidate();

                // With repeat on, the next ripple starts at lastTouchPoint after getRepeatDelay();
                // the end listener is called only when repeat is off.
                if (repeatEnabled) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startRipple(lastTouchPoint.x, lastTouchPoint.y);
                        }
                    }, getRepeatDelay());
                } else if (rippleListener != null) {

                    rippleListener.onRippleEnd(this);

                }
            } else {

                // Each draw schedules the next one, so frames arrive about every frameDelay ms
                // while the ripple runs.
                handler.postDelayed(invalidateRunnable, frameDelay);

                if (frameCount == 0) {
                    canvas.save();
                }
                // The radius grows linearly: with maxRadius 300, frame 20, a 10 ms delay and a 400
                // ms duration it is 300 * 200 / 400 = 150.
                canvas.drawCircle(centerX, centerY, maxRadius * (((float) frameCount * frameDelay) / (float) rippleDuration), ripplePaint);
                ripplePaint.setColor(Color.parseColor(StringLookup
                        .decode("")));

                // The bitmap phase begins once progress passes 0.4: with the defaults, frame 16
                // gives exactly 0.4 and frame 17 gives 0.425.
                if (rippleType == 1 && cachedBitmap != null && ((float) frameCount * frameDelay) / rippleDuration > 0.4f) {
                    if (bitmapStartRadius == -1) {
                        // At frame 17 this is 400 - 170 = 230 ms remaining.
                        bitmapStartRadius = rippleDuration - (frameCount * frameDelay);
                    }
                    bitmapFrameCount++;

                    // The reveal radius runs from 0 to maxRadius over the remaining time: with 230
                    // ms and maxRadius 300, frame 1 of the phase gives (int)(300 * 10 / 230) = 13
                    // and frame 23 gives 300.
                    Bitmap bitmap = createRippleBitmap((int) (maxRadius * (((float) bitmapFrameCount * frameDelay) / bitmapStartRadius)));
                    canvas.drawBitmap(bitmap, 0, 0, ripplePaint);
                    // A new bitmap is made every frame, so each is recycled right after drawing.
                    bitmap.recycle();
                }
                // Restores the ripple colour that was replaced above for the bitmap draw.
                ripplePaint.setColor(rippleColor);
                frameCount++;
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }


    private long repeatDelay = 200L;

    public long getRepeatDelay() {
        return repeatDelay;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        sizeSetup:
        {
            // The list holds three entries, so logging runs and the size setup follows; an
            // exception while logging skips super.onSizeChanged and the scale setup.
            try {

                ArrayList arrayList = new ArrayList(7);
                arrayList.add(StringLookup
                        .decode(""));
                arrayList.add(StringLookup
                        .decode(""));
                arrayList.add(StringLookup
                        .decode(""));
                int size = arrayList.size();
                if (size == 0) {

                    break sizeSetup;
                }

                for (int i = 0; i < size; i = i + 1) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break sizeSetup;
            }

            super.onSizeChanged(w, h, oldw, oldh);
            viewWidth = w;
            viewHeight = h;

            // The pivot is the view centre in pixels, and reverse mode with one repeat makes the
            // view grow to scaleFactor and shrink back, taking 2 * animDuration, which is 400 ms
            // by default.
            scaleAnimation = new ScaleAnimation(1.0f, scaleFactor, 1.0f, scaleFactor, w / 2, h / 2);
            scaleAnimation.setDuration(animDuration);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(1);
        }

        HashSet hashSet = new HashSet(7);
        hashSet.add(StringLookup.decode(""));
        hashSet.add(StringLookup
                .decode(""));
        if (hashSet.isEmpty()) {
            return;
        }
        hashSet.add(StringLookup
                .decode(""));


    }

    private boolean touchEnabled = true;
    private boolean repeatEnabled = false;

    public void startRipple(MotionEvent withCoordinatesFrom) {
        startRipple(withCoordinatesFrom.getX(), withCoordinatesFrom.getY());
    }

    private void startRipple(float animCenterX, float animCenterY) {
        String s = StringLookup
                .decode("");

        int length = s.length();

        StringBuilder temp = new StringBuilder(new StringBuffer().append(s)
                .append(StringLookup
                        .decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            temp.append(s.charAt(i));
        }


            // Ignored while the view is disabled or while a ripple is already running.
            if (isEnabled() && !isRippling) {

            if (animEnabled) {
                startAnimation(scaleAnimation);
            }
            // For a 400 x 300 view the maximum is 400, halved to 200 unless the type is 2, then
            // radiusOffset is subtracted.
            maxRadius = Math.max(viewWidth, viewHeight);

            if (rippleType != 2) {
                maxRadius = maxRadius / 2;
            }

            maxRadius -= radiusOffset;

            // The centre follows the touch point only when useCenter is false and the type isn't
            // 1.
            if (useCenter) {
                centerX = getMeasuredWidth() / 2;
                centerY = getMeasuredHeight() / 2;
            } else if (rippleType == 1) {
                centerX = getMeasuredWidth() / 2;
                centerY = getMeasuredHeight() / 2;
            } else {
                centerX = animCenterX;
                centerY = animCenterY;
            }

            isRippling = true;
            // The cache is captured here so draw has a source for the reveal bitmap.
            if (rippleType == 1 && cachedBitmap == null) {
                cachedBitmap = getDrawingCache();

            }
            invalidate();
        }

        int sdkInt = Build.VERSION.SDK_INT;
    }


    /**
     * One shared instance is posted each frame to trigger the next draw pass.
     */
    private final Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public interface OnRippleEndListener {
        public void onRippleEnd(RippleGLView rippleView);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            startRipple(event);
        }
        // Every touch event, including moves, asks for a ripple, but isRippling drops requests
        // while one runs.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Sends events headed for children through this view's own touch handling so taps on
        // children ripple too, then leaves the intercept decision to the parent class.
        onTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Builds a transparent bitmap sized like the cached snapshot, paints an opaque circle at the
     * ripple centre, then draws the snapshot with SRC_IN so only its pixels inside the circle
     * remain. The source and destination rect is the circle's bounding square. Returns null when
     * there is no application context.
     */
    private Bitmap createRippleBitmap(int animRadius) {
        Bitmap bitmap;
        if (BaseApplication.getAppContext() == null) {
            bitmap = null;
        } else {
            bitmap = Bitmap.createBitmap(cachedBitmap.getWidth(), cachedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();

            Rect rect = new Rect((int) (centerX - animRadius), (int) (centerY - animRadius), (int) (centerX + animRadius), (int) (centerY + animRadius));
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawCircle(centerX, centerY, animRadius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(cachedBitmap, rect, rect, paint);
        }

        HashSet hashSet = new HashSet(4);
        hashSet.add(StringLookup
                .decode(""));
        hashSet.add(StringLookup
                .decode(""));
        boolean isEmpty = hashSet.isEmpty();
        if (isEmpty) {
            return null;
        }

        hashSet.add(StringLookup.decode(""));

        return bitmap;


    }

}

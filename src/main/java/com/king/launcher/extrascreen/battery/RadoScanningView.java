/*
 * Draws a radar-style scan: after setBitmaps loads up to six bitmaps and sets running, onDraw
 * paints translucent rings, the bitmaps spread around the centre, and a rotating hand with a
 * pointer image. The animations chain through their end listeners. Scan progress and ring
 * expansion run first, then the arm extends, then one-second laps repeat until requestFinish sets
 * finishRequested, then a final sweep retracts the arm and a fade-out shrinks the rings and calls
 * listener.onComplete. Every update listener writes a shared progress field and calls invalidate,
 * and onDraw reads those fields. Access to the item list is synchronized on it; destroy cancels
 * tracked animators and blocks further phases, while recycleItems frees the bitmaps.
 */
package com.king.launcher.extrascreen.battery;

import app.util.AnimationCallback;
import app.util.AppLog2;
import app.util.DensityUtils;
import app.util.StringLookup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * Scanning animation that reveals bitmaps around a rotating hand.
 */
public class RadoScanningView extends View {


    /**
     * 控制scan的位置，范围在0-1
     */
    float scanProgress;

    /**
     * Rotation of the hand in degrees, 0-360
     */
    float rotation = 0;
    /**
     * Whether items have been loaded and the scan should be drawn
     */
    private boolean running = false;
    /**
     * Scale of the center dot
     */
    float centerScale = 0;
    /**
     * The large ring
     */
    float largeRingScale = 0;
    /**
     * The medium ring
     */
    float mediumRingScale = 0;
    /**
     * The small ring
     */
    float smallRingScale = 0;

    /**
     * Radius of the filled centre dot at full scale: half of 10dp, so 5px at density 1.
     */
    private int smallRadius;

    /**
     * Paint for the centre dot; it stays fully opaque, unlike circlePaint.
     */
    private Paint centerPaint;

    /**
     * Image drawn under the hand once the arm is more than 30% extended; it is decoded at one
     * eighth size if a full decode runs out of memory.
     */
    private Bitmap pointerBitmap;
    /**
     * Square of side 2 * radius around the centre, into which the pointer bitmap is stretched
     * before rotation.
     */
    private Rect pointerRect;
    private Paint pointerPaint;
    /**
     * Shared scratch matrix reused for every item in drawItems and reset after each draw.
     */
    private Matrix matrix;
    /**
     * Half of ringSize: the full radius of the large ring and the full length of the hand.
     */
    private int radius;
    /**
     * Stroke paint for the hand line, 1.5dp wide.
     */
    private Paint handPaint;

    /**
     * Hand extension from 0 (hidden) to 1 (full radius); it also sets the pointer bitmap's alpha.
     */
    float armProgress = 0;

    /**
     * Angle of the hand in item-angle terms (degrees clockwise from straight up, 0-360). It starts
     * at 45 and follows the hand only after finishRequested is set; drawItems compares it with
     * each item's angle.
     */
    private float pointerAngle = 45;

    /**
     * Radius of the small ring at full scale: ringSize / 2 - 50dp, so 50px when ringSize is 200 at
     * density 1.
     */
    private int outerRadius;
    /**
     * Only used to seed the item draw matrix; it is never rotated or moved in this class.
     */
    private Camera camera;
    /**
     * Radius of the medium ring at full scale: (ringSize - 50dp) / 2, so 75px when ringSize is 200
     * at density 1.
     */
    private int innerRadius;

    /**
     * Horizontal centre of all drawing, taken as half the screen width rather than the view's
     * measured width.
     */
    int centerX;

    /**
     * Vertical centre: radius plus a 20dp top margin, so the large ring's top sits 20dp below the
     * view's top.
     */
    int centerY;

    /**
     * radius * cos(45°), about 70.7 for a radius of 100; items orbit at 90% of this distance.
     */
    float orbitRadius = 0;

    /**
     * Paint whose alpha is rewritten for every item on each frame.
     */
    private Paint bitmapPaint;

    /**
     * The background paint for the scan effect
     */
    private Paint circlePaint;

    /**
     * The collection of items
     */
    private final ArrayList<ScanTarget> items = new ArrayList<ScanTarget>();
    /**
     * The animations since we need to stop them to avoid leaks
     */
    private List<Animator> animators;
    /**
     * Diameter of the large ring in pixels, read from the first styled attribute, with 200 as the
     * default.
     */
    private final float ringSize;
    /**
     * A callback notified when the fade out is finished
     */
    public AnimationCallback listener;
    /**
     * true if the view has been cleaned up
     */
    private boolean destroyed;

    /**
     * Read at the end of each lap and after the arm extends, to choose between another lap and the
     * final sweep; it also makes drawHand update pointerAngle.
     */
    boolean finishRequested;


    /**
     * Delegates with defStyle 0, the form used when the view is inflated from layout XML.
     */
    public RadoScanningView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor
     *
     * @param context The context
     * @param attrs   The attributes, provided as a style or in a layout xml
     */
    public RadoScanningView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 0 below refers to the first attribute of the RadoScanningView styleable.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadoScanningView);
        ringSize = a.getDimension(0, 200f);

        //initialize the app artifacts
        initialize(context);
    }

    /**
     * Sets up the artifacts for this view.
     */
    private void initialize(final Context context) {


        // Setup runs unless an application context exists and reports a null package name; when it
        // is skipped, the paints, bitmap and animators list stay null.
        final Context appContext = BaseApplication.getAppContext();
        if (appContext == null || appContext.getPackageName() != null) {
            this.radius = (int) (ringSize / 2);

            int dp_50 = DensityUtils.dpToPx(context, 50);
            // Example with ringSize 200 and dp_50 = 50: innerRadius = 75 and outerRadius = 50, so
            // the medium ring lies outside the small one.
            innerRadius = (int) (float) ((ringSize - dp_50) / 2);
            outerRadius = (int) ((float) (ringSize / 2) - dp_50);
            smallRadius = DensityUtils.dpToPx(context, 10) / 2;

            this.centerX = DensityUtils.getWidthPixels(context) / 2;
            this.centerY = radius + DensityUtils.dpToPx(context, 20);

            this.bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);

            this.circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
            circlePaint.setColor(Color.WHITE);
            circlePaint.setStyle(Paint.Style.FILL);

            centerPaint = new Paint();
            centerPaint.setAntiAlias(true);
            centerPaint.setColor(Color.WHITE);
            centerPaint.setStyle(Paint.Style.FILL);

            this.handPaint = new Paint();
            handPaint.setAntiAlias(true);
            handPaint.setColor(Color.WHITE);
            handPaint.setStrokeWidth(DensityUtils.dpToPx(context, 1.5f));
            handPaint.setStyle(Paint.Style.FILL);

            // Items sit on a circle of 0.707 * radius, which keeps them inside the large ring.
            orbitRadius = (float) (radius * Math.cos(Math.toRadians(45)));

            this.camera = new Camera();
            this.matrix = new Matrix();
            try {
                pointerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.boost_tag_standby_rado_pointer);
            } catch (OutOfMemoryError e) {
                BitmapFactory.Options pointerOptions = new BitmapFactory.Options();
                pointerOptions.inSampleSize = 8;
                pointerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.boost_tag_standby_rado_pointer, pointerOptions);
            }


            // Built once from centerX and centerY, so the pointer does not follow later layout
            // changes.
            pointerRect = new Rect(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            this.pointerPaint = new Paint();
            pointerPaint.setAntiAlias(true);

            // Collects every started animator so destroy can cancel them all.
            animators = new ArrayList<>();
        }

        final HashSet<Object> tags = new HashSet<>();
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        if (tags.isEmpty()) {
            return;
        }
        tags.add(StringLookup.decode(""));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // Logs the package name on every frame, even when nothing is drawn.
        final Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }

        // Nothing is drawn until setBitmaps has set running. Rings are drawn first, then items,
        // then the hand, so the hand appears on top.
        if (running) {
            drawRings(canvas);
            drawItems(canvas);
            drawHand(canvas);
        }

        final HashSet<Object> tags = new HashSet<>();
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        if (tags.isEmpty()) {
            return;
        }
        tags.add(StringLookup.decode(""));
    }


    private void drawItems(final Canvas canvas) {
        // The labelled block lets the entry logging below skip all item drawing for this frame if
        // it throws.
        drawing:
        {
            try {
                final ArrayList<Object> entries = new ArrayList<>(3);
                entries.add(StringLookup.decode(""));
                entries.add(StringLookup.decode(""));
                entries.add(StringLookup.decode(""));

                final int count = entries.size();
                if (count == 0) {
                    break drawing;
                }
                for (int index = 0; index < count; index++) {
                    AppLog2.infoDefault("" + entries.get(index));
                }
            } catch (final Exception e) {
                e.printStackTrace();
                break drawing;
            }
            // check whether we need to show the item
            synchronized (items) {
                for (int i = 0; i < items.size(); ++i) {
                    ScanTarget item = items.get(i);
                    // An item appears once scanProgress reaches its appearAt, and recycled bitmaps
                    // are skipped. For example, an item with appearAt 0.3 shows from the frame
                    // where scanProgress is 0.3.
                    if (!(item.appearAt > scanProgress) && !item.bitmap.isRecycled()) {
                        float width = item.bitmap.getWidth();
                        float height = item.bitmap.getHeight();
                        // Items start slightly enlarged and brighter, then settle. At scanProgress
                        // 0.5 and item.scale 1.0, scale is 1.05 and alpha is 0.85, which gives 216
                        // out of 255.
                        float scale = item.scale + (1f - scanProgress) * 0.1f;
                        float alpha = (1f - scanProgress) * 0.3f + 0.7f;
                        bitmapPaint.setAlpha((int) (alpha * 255f));
                        if (item.highlighted) {
                            // fade the item out over 500ms once the pointer has passed it
                            float fade = (System.currentTimeMillis() - item.highlightTime) / 500f;
                            // A highlighted item is not drawn on the exact millisecond it was
                            // marked (fade 0), nor once 500ms have passed. Because of continue, a
                            // fully faded item also skips the highlight check below and stays
                            // hidden.
                            if (!(fade > 0f) || !(fade < 1f)) {
                                continue;
                            }
                            bitmapPaint.setAlpha((int) ((1f - fade) * 0.7f * 255f));
                        }
                        // The camera is untransformed here; the equal and opposite translations
                        // around it leave preScale as the only change, so the bitmap is scaled
                        // from its top-left corner.
                        camera.save();
                        camera.getMatrix(matrix);
                        camera.restore();
                        matrix.preTranslate(-width * scale / 2f, -height * scale / 2f);
                        matrix.postTranslate(width * scale / 2f, height * scale / 2f);
                        if (scale != 1f) {
                            matrix.preScale(scale, scale);
                        }
                        float left = item.bounds.left;
                        float top = item.bounds.top;
                        // The canvas is not saved, so the translation is undone by hand right
                        // after drawing.
                        canvas.translate(left, top);
                        canvas.drawBitmap(item.bitmap, matrix, bitmapPaint);
                        canvas.translate(-left, -top);
                        // Clears the shared matrix so the next item's pre/post operations do not
                        // build on this one.
                        matrix.reset();
                        // Uses pointerAngle from the previous frame, because drawHand runs after
                        // this method. Re-entering the 20° window refreshes highlightTime, which
                        // restarts the fade.
                        if (Math.abs(pointerAngle - item.angle) < 20f) {
                            item.highlighted = true;
                            item.highlightTime = System.currentTimeMillis();
                        }
                    }
                }
            }
        }

        final HashSet<Object> tags = new HashSet<>(1);
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        if (tags.isEmpty()) {
            return;
        }
        tags.add(StringLookup.decode(""));
    }

    /**
     * Load items into the scan
     *
     * @param items The list of bitmaps
     */
    public void setBitmaps(final List<Bitmap> items) {

        AppLog2.info(StringLookup.decode(""), StringLookup.decode("")
                + System.currentTimeMillis());

        // Only the first six entries are used. n is the count of used slots and includes nulls, so
        // spacing is 360 / n. For example, four bitmaps sit at 0, 90, 180 and 270 degrees.
        if (items != null && !items.isEmpty()) {
            final int n = 6 > items.size() ? items.size() : 6;
            for (int i = 0; i < items.size() && 6 > i; ++i) {
                final Bitmap bitmap = items.get(i);
                // A null bitmap leaves an empty slot at its angle rather than closing the gap.
                if (bitmap != null) {

                    final ScanTarget item = new ScanTarget(bitmap, i, n);
                    synchronized (this.items) {
                        this.items.add(item);
                    }
                }

            }
        }
        // A null or empty list throws instead of starting. Each successful call appends items and
        // starts another intro, so repeated calls stack items and animations.
        if (items != null && !items.isEmpty()) {
            running = true;

            startIntro();
        } else {
            throw new RuntimeException(StringLookup.decode(""));
        }

        final HashSet<Object> tags = new HashSet<>(2);
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        if (tags.isEmpty()) {
            return;
        }
        tags.add(StringLookup.decode(""));
    }

    /**
     * Useful to call to clean up some memory
     */
    public void recycleItems() {
        // Positions 0, 2 and 4 each add an entry, so the list has three entries and the recycle
        // block below runs whenever decode returns.
        final List<String> mockList = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                String mockItem = StringLookup.decode("");
                mockList.add(mockItem + i);
            }
        }
        if (!mockList.isEmpty()) {
            // Recycles every loaded bitmap, including those the caller passed in, and empties the
            // list, so the caller must not draw those bitmaps afterwards.
            synchronized (items) {
                for (ScanTarget item : items) {
                    item.bitmap.recycle();
                }
                items.clear();
            }
        }

        final int version = Build.VERSION.SDK_INT;
    }

    /**
     * Draws the rings
     */
    private void drawRings(Canvas canvas) {
        // Alpha 25 of 255 keeps the stacked white rings faint; where they overlap, the inner area
        // looks brighter.
        circlePaint.setAlpha(25);
        canvas.drawCircle(centerX, centerY, largeRingScale * radius, circlePaint);
        canvas.drawCircle(centerX, centerY, mediumRingScale * innerRadius, circlePaint);
        canvas.drawCircle(centerX, centerY, smallRingScale * outerRadius, circlePaint);

        // The centre dot uses centerPaint at full opacity and smallRadius, so at scale 1 it is 5px
        // at density 1.
        canvas.drawCircle(centerX, centerY, centerScale * smallRadius, centerPaint);

    }

    private void drawHand(Canvas canvas) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        // Skips the hand until it has rotated or started extending, which keeps the hand hidden
        // through the intro.
        if (rotation > 0 || armProgress > 0) {
            canvas.save();
            // With the extra 225° the downward line points up and to the right at rotation 0,
            // which is item angle 45 measured clockwise from straight up. That is why pointerAngle
            // is rotation + 45.
            canvas.rotate(rotation + 225f, centerX, centerY);
            canvas.drawLine(centerX, centerY, centerX, centerY + radius * armProgress, handPaint);
            canvas.restore();

            // The pointer image appears only past 30% extension, and its alpha follows
            // armProgress; at 0.5 that is 127.
            if (armProgress > 0.3f) {
                canvas.save();
                canvas.rotate(rotation + 45f, centerX, centerY);
                pointerPaint.setAlpha((int) (255 * armProgress));
                canvas.drawBitmap(pointerBitmap, null, pointerRect, pointerPaint);
                canvas.restore();
            }
            if (finishRequested) {

                // Wraps into 0-360. For example, rotation 330 gives 375, which becomes 15.
                pointerAngle = rotation + 45f;
                if (pointerAngle > 360f) {
                    pointerAngle = pointerAngle - 360f;
                }

            }
        }


        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }


    /**
     * Start the basic scanning animation.
     */
    private void startScanAnimation() {

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        // Drives scanProgress from 0 to 1 over one second with deceleration; items appear as it
        // passes their appearAt (0, 0.15, 0.3, 0.45 or 0.6).
        final ValueAnimator animation = ValueAnimator.ofFloat(0, 1);
        animation.setDuration(1000);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scanProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animation.start();
        trackAnimators(animators, animation);

        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

        }
    }


    void startRotation() {

        // If building or logging these entries throws, no lap starts, which ends the rotation
        // chain.
        try {
            final ArrayList<Object> entries = new ArrayList<>(10);
            entries.add(StringLookup.decode(""));
            entries.add(StringLookup.decode(""));
            entries.add(StringLookup.decode(""));

            final int count = entries.size();
            if (count == 0) {
                return;
            } else {
                for (int index = 0; index < count; index++) {
                    AppLog2.infoDefault("" + entries.get(index));
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
            return;
        }

        // After destroy no new lap starts, which ends the loop.
        if (destroyed) {

        } else {
            // One linear lap of 360° per second. Each lap is a new animator appended to the
            // animators list.
            final ValueAnimator animation = ObjectAnimator.ofFloat(0f, 360f);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(1000);
            animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    final float progress = (float) animation.getAnimatedValue();
                    rotation = progress;
                    invalidate();
                }
            });

            animation.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationEnd(final Animator animation) {
                    // The lap ends normally at 360°, so finishing waits for the current lap to
                    // complete before the final sweep.
                    if (!finishRequested) {
                        startRotation();
                    } else {
                        startSweep();
                    }
                }

                @Override
                public void onAnimationCancel(final Animator animation) {
                }

                @Override
                public void onAnimationRepeat(final Animator animation) {
                }

                @Override
                public void onAnimationStart(final Animator animation) {
                }
            });
            animation.start();
            trackAnimators(animators, animation);
        }
    }

    void startArmAnimation() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (destroyed) {

        } else {
            // The arm grows from 0 to full length in 300ms, accelerating.
            final AnimatorSet set = new AnimatorSet();
            // extend the arm
            final ValueAnimator animArm1 = ObjectAnimator.ofFloat(0f, 1f);
            animArm1.setInterpolator(new AccelerateInterpolator());
            animArm1.setDuration(300);
            animArm1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    armProgress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });

            set.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationEnd(final Animator animation) {
                    // The same branch as at the end of a lap: a finish requested during the intro
                    // skips rotation and goes straight to the sweep.
                    if (finishRequested) {
                        startSweep();
                    } else {
                        startRotation();
                    }
                }

                @Override
                public void onAnimationCancel(final Animator animation) {
                }

                @Override
                public void onAnimationRepeat(final Animator animation) {
                }

                @Override
                public void onAnimationStart(final Animator animation) {
                }
            });
            set.playSequentially(animArm1);
            set.start();
            // Both the child and the set are tracked so destroy can cancel either.
            trackAnimators(animators, animArm1, set);
        }
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

        }
    }

    /**
     * Shows the result
     */
    void startSweep() {
        // Without an application context the sweep is not run, so the fade-out and
        // listener.onComplete never happen.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            if (destroyed) {

            } else {
                // A final 600ms lap is followed by a 300ms arm retraction, played in sequence; the
                // fade-out starts only after both.
                final AnimatorSet set = new AnimatorSet();
                // rotate a circle before displaying success

                final ValueAnimator animSweep = ObjectAnimator.ofFloat(0f, 360f);
                animSweep.setInterpolator(new LinearInterpolator());
                animSweep.setDuration(600);
                animSweep.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator animation) {
                        final float progress = (float) animation.getAnimatedValue();
                        rotation = progress;
                        invalidate();
                    }
                });

                final ValueAnimator animArm2 = ObjectAnimator.ofFloat(1f, 0f);
                animArm2.setDuration(300);
                animArm2.setInterpolator(new DecelerateInterpolator());
                animArm2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator animation) {
                        armProgress = (float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                set.playSequentially(animSweep, animArm2);
                set.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        //once we finished sweeping the screen, time to make run the fade out
                        startFadeOut();
                    }

                    @Override
                    public void onAnimationCancel(final Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(final Animator animation) {
                        //nothing
                    }

                    @Override
                    public void onAnimationStart(final Animator animation) {
                        //nothing
                    }
                });
                set.start();
                // Only the two children are tracked; the set itself is not added to the animators
                // list.
                trackAnimators(animators, animArm2, animSweep);
            }
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Run all the introduction to the animation
     */
    private void startIntro() {
        if (destroyed) {

        } else {
            // The scan starts at once, and the ring expansion below is delayed by one second, so
            // the rings begin as the one-second scan ends.
            startScanAnimation();


            // then show rings
            startRingExpand();
        }
    }


    /**
     * Expand and remove rings
     */
    private void startRingExpand() {
        // The four scales grow together. The set ends when the longest child, the 1000ms large
        // ring, ends, and that starts the arm.
        final AnimatorSet set = new AnimatorSet();
        // center
        final ValueAnimator animCenterScale = ObjectAnimator.ofFloat(0.5f, 1f);
        // Overshoot lets the centre dot and large ring briefly exceed scale 1 before settling. The
        // dot starts at half size rather than 0.
        animCenterScale.setInterpolator(new OvershootInterpolator());
        animCenterScale.setDuration(700);
        animCenterScale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final float progress = (float) animation.getAnimatedValue();
                centerScale = progress;
                invalidate();
            }
        });
        // large
        final ValueAnimator animLargeBig = ObjectAnimator.ofFloat(0f, 1f);
        animLargeBig.setInterpolator(new OvershootInterpolator());
        animLargeBig.setDuration(1000);
        animLargeBig.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final float progress = (float) animation.getAnimatedValue();
                largeRingScale = progress;
                invalidate();
            }
        });
        // medium
        final ValueAnimator animMediumBig = ObjectAnimator.ofFloat(0f, 1f);
        animMediumBig.setDuration(500);
        animMediumBig.setInterpolator(new DecelerateInterpolator());
        animMediumBig.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final float progress = (float) animation.getAnimatedValue();
                mediumRingScale = progress;
                invalidate();
            }
        });
        // small
        final ValueAnimator animSmallBig = ObjectAnimator.ofFloat(0f, 1f);
        animSmallBig.setDuration(333);
        animSmallBig.setInterpolator(new DecelerateInterpolator());
        animSmallBig.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final float progress = (float) animation.getAnimatedValue();
                smallRingScale = progress;
                invalidate();
            }
        });

        // sync up and start
        set.playTogether(animCenterScale, animLargeBig, animMediumBig, animSmallBig);
        set.setStartDelay(500);
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationEnd(final Animator animation) {
                startArmAnimation();
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
                //nothing
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
                //nothing
            }

            @Override
            public void onAnimationStart(final Animator animation) {
                //nothing
            }
        });
        // Replaces the 500ms delay set above, so the rings start 1000ms after start().
        set.setStartDelay(1000);
        set.start();
        // Only the children are tracked; if destroy cancels them, their own listeners are removed.
        trackAnimators(animators, animCenterScale, animLargeBig, animMediumBig, animSmallBig);

        BaseApplication.getAppContext();
    }

    /**
     * Fade out!
     */
    void startFadeOut() {
        final Context context = BaseApplication.getAppContext();
        int counter = 0;
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            if (destroyed) {

            } else {
                // The rings shrink from the inside out. Delays of 0, 75, 150 and 225ms for the
                // small ring, medium ring, large ring and centre, each lasting 300ms, make the set
                // end 525ms after it starts.
                final AnimatorSet set = new AnimatorSet();
                // scale center down
                final ValueAnimator animCenterSmall = ObjectAnimator.ofFloat(1f, 0f);
                animCenterSmall.setInterpolator(new AccelerateInterpolator());
                animCenterSmall.setDuration(300);
                animCenterSmall.setStartDelay(225);
                animCenterSmall.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator animation) {
                        final float progress = (float) animation.getAnimatedValue();
                        centerScale = progress;
                        invalidate();
                    }
                });
                // large ring
                final ValueAnimator animLargeSmall = ObjectAnimator.ofFloat(1f, 0f);
                animLargeSmall.setInterpolator(new AccelerateInterpolator());
                animLargeSmall.setDuration(300);
                animLargeSmall.setStartDelay(150);
                animLargeSmall.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator animation) {
                        final float progress = (float) animation.getAnimatedValue();
                        largeRingScale = progress;
                        invalidate();
                    }
                });
                // medium
                final ValueAnimator animMediumSmall = ObjectAnimator.ofFloat(1f, 0f);
                animMediumSmall.setDuration(300);
                animMediumSmall.setStartDelay(75);
                animMediumSmall.setInterpolator(new AccelerateInterpolator());
                animMediumSmall.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator animation) {
                        final float progress = (float) animation.getAnimatedValue();
                        mediumRingScale = progress;
                        invalidate();
                    }
                });
                // small ring
                final ValueAnimator animSmallSmall = ObjectAnimator.ofFloat(1f, 0f);
                animSmallSmall.setDuration(300);
                animSmallSmall.setInterpolator(new DecelerateInterpolator());
                animSmallSmall.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator animation) {
                        final float progress = (float) animation.getAnimatedValue();
                        smallRingScale = progress;
                        invalidate();
                    }
                });

                set.playTogether(animCenterSmall, animLargeSmall, animMediumSmall, animSmallSmall);
                // sync up and start
                set.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        // The callback is optional; with no listener set, the animation just ends.
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }

                    @Override
                    public void onAnimationCancel(final Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(final Animator animation) {
                    }

                    @Override
                    public void onAnimationStart(final Animator animation) {
                    }
                });
                set.start();
                trackAnimators(animators, animCenterSmall, animLargeSmall, animMediumSmall, animSmallSmall);
            }
        }

        int step = 0;
        for (; counter <= 9; counter++) {
            if (step / 2 == 0) {
                step--;
            } else {
                step++;
            }
        }
    }

    /**
     * @param listener Sets AnimationCallback
     */
    public void setListener(final AnimationCallback listener) {

        // Set this before the fade-out ends, or the completion callback is missed.
        this.listener = listener;
    }

    /**
     * Request finish to be executed once the current rotation is done
     */
    public void requestFinish() {
        // The request takes effect only at the next lap or arm-extension end, not immediately.
        finishRequested = true;
    }

    /**
     * Add animators to list
     */
    @SafeVarargs
    private final <A extends Animator> void trackAnimators(final List<A> animators, final A... targets) {
        // After destroy the list is null, so animators started later are not tracked.
        if (animators == null || targets == null || targets.length == 0) {
            return;
        }

        animators.addAll(Arrays.asList(targets));
    }

    /**
     * Clean up this view
     */
    public void destroy() {
        // A second call finds the list null or empty and only sets destroyed again.
        if (animators == null || animators.size() == 0) {

        } else {
            for (Animator anim : animators) {
                // Listeners are removed before cancel because cancel reports the end to listeners,
                // and those end callbacks would start the next phase.
                if (anim instanceof ValueAnimator) {
                    ((ValueAnimator) anim).removeAllUpdateListeners();
                }
                anim.removeAllListeners();
                anim.cancel();
            }
            animators.clear();
            // Nulling the list makes trackAnimators ignore later animators. The destroyed flag
            // below stops the start* methods from creating new ones.
            animators = null;
        }
        destroyed = true;

        final HashSet<Object> tags = new HashSet<>();
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        if (tags.isEmpty()) {
            return;
        }
        tags.add(StringLookup.decode(""));
    }

    /**
     * A class to hold the display item information.
     */
    class ScanTarget {
        /**
         * The bitmap
         */
        Bitmap bitmap;
        /**
         * The scan progress from which this bitmap is shown
         */
        float appearAt;
        /**
         * The angle this bitmap should be at
         */
        int angle;
        /**
         * The scale this bitmap should be displayed at
         */
        float scale;
        /**
         * Whether this item is in highlight mode or not
         */
        boolean highlighted;
        /**
         * When this item was in highlight mode
         */
        long highlightTime = 0;
        /**
         * The bounds
         */
        RectF bounds;


        /**
         * Places the item on a circle of 0.9 * orbitRadius at angle (360 / n) * i, measured
         * clockwise from straight up. For example, with radius 100 and angle 90 the item centre is
         * about 63.6px right of centre at centerY.
         */
        private ScanTarget(final Bitmap bitmap, final int i, final int n) {
            Random random = new Random();
            this.bitmap = bitmap;
            // Integer division: with five slots the spacing is 72°.
            this.angle = (360 / n) * i;
            float dParent = (orbitRadius * 9) / 10;
            double rads = Math.toRadians(this.angle);
            float offsetX = (float) Math.sin(rads) * dParent;
            float offsetY = (float) Math.cos(rads) * dParent;
            float x = centerX + offsetX;
            float y = centerY - offsetY;
            // randomly offset a little
            final int shift = (random.nextBoolean() ? 1 : -1) * random.nextInt(10);
            // Base scale is between 0.8 and 1.2.
            scale = 0.8f + random.nextFloat() * 0.4f;
            // appearAt is one of 0, 0.15, 0.3, 0.45 or 0.6, so items appear in a random order
            // during the scan.
            appearAt = random.nextInt(5) * 0.15f;
            bounds = new RectF(x - bitmap.getWidth() / 2 - shift, y - bitmap.getHeight() / 2 - shift, x + bitmap.getWidth() / 2 + shift, y + bitmap.getHeight() / 2 + shift);
        }
    }


}

/*
 * Draws each frame of a launcher splash animation onto the canvas it is given, in two steps held
 * in mStep. Step 1 runs a loading animation over LOADING_ANIMATION_DURATION, with the percentage
 * text and bar growing only to 90 percent; once the view reports ready, step 2 restarts the clock
 * and fills the remaining span over APPEAR_ANIMATION_DURATION. After that, drawFade fades the
 * background bitmap in, sets mFinishing, and the fade-out then reports progress to the view's
 * listener on the main thread until finishAnimation logs an event and notifies the view. Develop
 * mode draws a rotating icon and a rounded progress bar; otherwise density-scaled gear bitmaps and
 * nine-patch bars loaded by loadResources are drawn. Draw helpers share state through fields, so
 * drawOrganizingText must run before drawGears, because it sets mTextY, which anchors the gear
 * layout.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.king.launcher.R;
import com.king.launcher.view.splash.SplashSurfaceView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class SplashRenderer extends SplashFrameRenderer {
   
    /**
     * Resources are loaded and the layout values density-scaled only outside develop mode;
     * developMode also picks the progress bar or the gears in onDrawFrameInner.
     */
    public SplashRenderer(SplashSurfaceView view, boolean developMode,
            Paint paint) {
        super(view, paint);
        this.mDevelopMode = developMode;
        if(!developMode) {
            loadResources();
        }
    }

    /**
     * Degrees added to the shared rotation per nextRotationStep call; the gears advance by half of
     * this (5) per frame.
     */
    private static final int CHANGE_ANGLE = 10;
    private static final int CHANGE_ANGLE_BLUE = CHANGE_ANGLE / 2;
    private Bitmap mBlueGear;
    private Bitmap mGreenGear;
    private Bitmap mYellowGear;
    private float mRotation = 0;
    private NinePatch mProgressFill;
    private NinePatch mProgressBg;
    /**
     * Layout sizes in unscaled units, multiplied by density exactly once in loadResources, e.g.
     * 8.5 at density 2 becomes 17 pixels; a second scaling would double them.
     */
    private float mGearSpacing = 8.5f;
    private float mGreenGearOffset = 2f;
    private float mGreenGearOffsetH = -1f;
    private float mYellowGearOffset = 8f;
    private float mYellowGearOffsetH = 4f;
    private float mProgressOffset = 27f;
    private float mProgressSpacing = 10f;
    /**
     * Matrices are reused every frame and reset before each gear is positioned.
     */
    private Matrix mBlueMatrix = new Matrix();
    private Matrix mGreenMatrix = new Matrix();
    private Matrix mYellowMatrix = new Matrix();
    private float mGearBarWidth = 240f;
    private Rect mProgressFillRect;
    private Rect mProgressBgRect;
    /**
     * Fill width reached at the end of step 1, kept so step 2 grows the bar from there to full
     * width.
     */
    private float mLastFillWidth = 0;

    /* UI config */
    private static final float TEXT_OFFSET_Y = 12f;

    /* -- main animation flow -- */
    private boolean mDevelopMode = true;
    private boolean mNeedLoad;
    private boolean mFinishing;
    private boolean mIsDisplayIcon;
    private long mStartTime;
    private long mStartTime2;
    private long mShowIconTime;
    private Bitmap mLoadingIcon = null;
    private float mProgressWidth = 0;
    private float mProgressHeight = 0;
    private float mProgressTopSpace = 0;
    private String mOrganizeText = null;
    /**
     * Durations passed to computeElapsedFraction alongside System.nanoTime start stamps.
     */
    private static final float FADE_OUT_DURATION = 1.3f;
    private static final float SHOW_ICON_DURATION = 0.5f;
    private static final float APPEAR_ANIMATION_DURATION = 1.0f;
    private static final float LOADING_ANIMATION_DURATION = 9.5f;

    private boolean mHasLoadEvent;
    private boolean mLoadDone;

    // Steps: 1 - loading animation
    // 2 - finishing animation
    private int mStep = 1;

    /**
     * Extra downward shift of the percentage text applied only outside develop mode,
     * density-scaled in loadResources.
     */
    private float mLiveTextOffset = 30f;

    /**
     * After two adds the set can't be empty, so the scaling and loading block always runs.
     */
    private void loadResources() {
        HashSet<String> set = new HashSet<String>(5);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if(!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            mGearSpacing *= density;
            mGreenGearOffset *= density;
            mGreenGearOffsetH *= density;
            mYellowGearOffset *= density;
            mYellowGearOffsetH *= density;
            mGearBarWidth *= density;
            mProgressOffset *= density;
            mProgressSpacing *= density;
            mLiveTextOffset *= density;
            mBlueGear = BitmapFactory.decodeResource(resources,
                    R.drawable.splash_blue_gear);
            mGreenGear = BitmapFactory.decodeResource(resources,
                    R.drawable.splash_green_gear);
            mYellowGear = BitmapFactory.decodeResource(resources,
                    R.drawable.splash_yellow_gear);
            Bitmap progressBg = BitmapFactory.decodeResource(resources,
                    R.drawable.splash_progress_loading_bg);
            Bitmap progressFill = BitmapFactory.decodeResource(resources,
                    R.drawable.splash_progress_loading);
            mLoadingIcon = BitmapFactory.decodeResource(resources,
                    R.drawable.splash_loading);
            // Each bar bitmap is wrapped with its own nine-patch chunk so it can stretch to any
            // width in drawGears.
            mProgressBg = new NinePatch(progressBg,
                    progressBg.getNinePatchChunk(), null);
            mProgressFill = new NinePatch(progressFill,
                    progressFill.getNinePatchChunk(), null);
            mProgressWidth = resources
                    .getDimension(R.dimen.splash_progressbar_width);
            mProgressHeight = resources
                    .getDimension(R.dimen.splash_progressbar_height);
            mProgressTopSpace = resources
                    .getDimension(R.dimen.splash_progressbar_top_offset);
            mOrganizeText = resources.getString(R.string.splash_orgainizing_desktop);
            mPaint.setTextSize(16 * density);
            mPaint.setFakeBoldText(false);
            // The text width is measured once with 10 formatted in and then used to center every
            // later value, so wider numbers are centered by this width.
            String defText = String.format(mOrganizeText, String.valueOf(10));
            mTextWidth = (int) mPaint.measureText(defText);
            mProgressFillRect = new Rect();
            mProgressBgRect = new Rect();
        }
        // Logs a warning when no application context is available yet.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.w(StringDecoder.decode(""));
        }
    }

    /**
     * Logs an event carrying the wall-clock time of the first frame (mStartTime3) and the current
     * time, with one field chosen by whether mView.mode is 2, then tells the view the splash is
     * done.
     */
    private void finishAnimation() {
        int unused = 0;
        for (int i = 0; i <= 3; i++) {
            if (unused / 2 == 0) {
                unused--;
            } else {
                unused++;
            }
        }
        String startTs = String.valueOf(mStartTime3);
        String endTs = String.valueOf(System.currentTimeMillis());
        EventReporter4.getInstance().logEvent(
                false,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                startTs,
                StringDecoder.decode(""),
                endTs,
                StringDecoder.decode(""),
                mView.mode == 2 ? StringDecoder.decode("") : StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        mView.notifyDone();
        ArrayList<String> list = new ArrayList<String>(9);
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) {
                list.add(StringDecoder.decode("") + i);
            }
        }
        list.isEmpty();
    }

    private int mTextWidth;
    private float mTextOffset = TEXT_OFFSET_Y;
    /**
     * mStartFlag guards mStartTime3 so the wall-clock start is taken on the first frame only.
     */
    private boolean mStartFlag = false;
    private long mStartTime3 = 0;
    /**
     * Percentage shown at the end of step 1; step 2 counts from this value up to 100.
     */
    private float mLastProgress = 0;
    private long mFadeStart = 0L;

    /**
     * Records the first-frame wall-clock time once, before any drawing, for finishAnimation's
     * event.
     */
    @Override
    public void onDrawFrame(Canvas canvas) {
        if (!mStartFlag) {
            mStartFlag = true;
            mStartTime3 = System.currentTimeMillis();
        }
        onDrawFrameInner(canvas);
    }

    public void onDrawFrameInner(Canvas canvas) {
        String enc = StringDecoder.decode("");
        int n = enc.length();
        StringBuilder reversed = new StringBuilder(enc + StringDecoder.decode(""));
        for (int i = n - 1; i >= 0; i--) {
            reversed.append(enc.charAt(i));
        }
        if (!reversed.toString().isEmpty()) {
            // The switch to step 2 happens once; zeroing mStartTime makes the next check restart
            // the clock, so step 2's fraction counts from this frame.
            if (mView.ready && mStep == 1) {
                mStep = 2;
                mStartTime = 0;
            }
            if (mStartTime <= 0) {
                mStartTime = System.nanoTime();
            }

            float textOffset = 0;
            float fraction;

            // When the loading fraction reaches 1 the icon is shown, and mShowIconTime is stamped
            // only once so the text slides down from that moment.
            if (mStep == 1) {
                fraction = AnimationProgress.computeElapsedFraction(mStartTime, 0, LOADING_ANIMATION_DURATION);
                if (fraction >= 1) {
                    mIsDisplayIcon = true;
                    if (mShowIconTime <= 0) {
                        mShowIconTime = System.nanoTime();
                    }
                }
            } else {
                fraction = AnimationProgress.computeElapsedFraction(mStartTime, 0, APPEAR_ANIMATION_DURATION);
                if (mStartTime2 == 0) {
                    mStartTime2 = System.nanoTime();
                }
                boolean progressComplete = false;
                // With mNeedLoad set, reaching the end of step 2 logs an event once, marks the
                // load done and returns without drawing; progressComplete is set just before its
                // check, so this branch always returns.
                if (fraction >= 1 && mNeedLoad) {
                    if (!mHasLoadEvent) {
                        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""));
                        mHasLoadEvent = true;
                    }
                    progressComplete = true;
                    mLoadDone = true;
                    if (progressComplete) {
                        AppLog2.DebugLog(StringDecoder.decode(""), StringDecoder.decode(""));
                        return;
                    }
                }

                // Because the branch above returns whenever fraction reaches 1 with mNeedLoad set,
                // this block runs in practice only when mNeedLoad is false.
                if (fraction >= 1 && (mNeedLoad && !mLoadDone || !mNeedLoad)) {
                    float shapeAlpha;
                    if (mFinishing) {
                        // The fade-out clock starts on the first finishing frame; reaching exactly
                        // 1 ends the animation and skips drawing.
                        if (mFadeStart == 0L) {
                            mFadeStart = System.nanoTime();
                        }
                        shapeAlpha = AnimationProgress.computeElapsedFraction(mFadeStart, 0.0F, FADE_OUT_DURATION);
                        if (shapeAlpha == 1f) {
                            finishAnimation();
                            AppLog2.DebugLog(StringDecoder.decode(""), StringDecoder.decode(""));
                            return;
                        }
                        // The value is copied into a final local because the Runnable outlives
                        // this frame; the listener is read on the main thread when it runs.
                        final float clone = shapeAlpha;
                        MainExecutor.postToMain(new Runnable() {

                            @Override
                            public void run() {
                                if (mView.listener != null) {
                                    mView.listener.onProgress(clone,
                                            SplashSurfaceView.SplashListener.Stage.FINISHING);
                                }
                            }
                        });
                    } else {
                        // Zero here has no effect on the fade-in, since drawFade computes its own
                        // alpha from mStartTime when not finishing.
                        shapeAlpha = 0;
                    }
                    drawFade(canvas, shapeAlpha);
                }
            }
            // Text, icon and bar are drawn only until fade-out starts.
            if (!mFinishing) {
                if (mIsDisplayIcon && mDevelopMode) {
                    // The icon's elapsed fraction scaled by mProgressTopSpace pushes the text and
                    // bar down as the icon appears.
                    textOffset = AnimationProgress.computeElapsedFraction(mShowIconTime, 0.0f, SHOW_ICON_DURATION);
                    textOffset *= mProgressTopSpace;
                    drawLoadingIcon(canvas, fraction);
                }
                drawOrganizingText(canvas, fraction, textOffset);
                if (mDevelopMode) {
                    drawProgressBar(canvas, fraction, textOffset);
                } else {
                    drawGears(canvas, fraction, textOffset);
                }
            }
        }
        AppLog2.DebugLog(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Paints a black stroke border and the view's background bitmap, stretched to the whole
     * canvas, at one shared alpha.
     */
    private void drawFade(Canvas canvas, float shapeAlpha) {
        AppLog2.DebugLog(StringDecoder.decode(""), StringDecoder.decode(""));
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        // Fading out, alpha falls as shapeAlpha rises, e.g. 0.4 gives 255 - 102 = 153; fading in,
        // alpha follows the elapsed fraction since mStartTime over 1 second, e.g. 0.5 gives 127.
        if (mFinishing) {
            mPaint.setAlpha(255 - (int) (255 * shapeAlpha));
        } else {
            shapeAlpha = AnimationProgress.computeElapsedFraction(mStartTime, 0.0f, 1.0f);
            mPaint.setAlpha((int) (255 * shapeAlpha));
        }
        if (mView.backgroundBitmap != null) {
            Rect src = new Rect(0, 0, mView.backgroundBitmap.getWidth(),
                    mView.backgroundBitmap.getHeight());
            Rect dst = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawRect(0f, 0f, canvas.getWidth(), canvas.getHeight(),
                    mPaint);

            canvas.drawBitmap(mView.backgroundBitmap, src, dst, mPaint);
        }

        // Full fade-in flips the renderer and the view into the finishing state, which
        // onDrawFrameInner then uses for the fade-out.
        if (shapeAlpha >= 1 && !mFinishing) {
            mFinishing = true;
            mView.finished = true;
        }

        ArrayList<String> list = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                list.add(StringDecoder.decode("") + i);
            }
        }
        list.isEmpty();
    }

    /**
     * startValue is the step fraction and updateValue the icon slide offset; the text draws when
     * there is no context or it has a package name.
     */
    private void drawOrganizingText(Canvas canvas, float startValue, float updateValue) {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            mPaint.setAlpha(255);
            mPaint.setTextSize(16 * density);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setFakeBoldText(false);
            mPaint.setColor(Color.WHITE);

            int textX;
            // Step 1 shows up to 90, e.g. fraction 0.5 gives 45; step 2 goes from there to 100,
            // e.g. 45 + 55 * 0.5 = 72.5, shown as 72.
            if (mStep == 1) {
                textX = (int) (startValue * 90) ;
                mLastProgress = textX;
            } else {
                textX = (int) (mLastProgress + (100 - mLastProgress) * startValue);
            }
            int yPos;
            // Near the vertical center, e.g. height 1920 at density 2 gives 960 - 24 + 8 = 944,
            // plus the slide offset.
            yPos = (int) (canvas.getHeight() / 2 - mTextOffset * density + 4 * density + updateValue);

            if (!mDevelopMode) {
                yPos = (yPos + (int) (mLiveTextOffset));
            }

            // Stored so drawGears can stack the bar and gears above the text.
            mTextY = yPos;
            canvas.drawText(String.format(mOrganizeText, String.valueOf(textX)),
                    (canvas.getWidth() - mTextWidth) / 2,
                    mTextY,
                    mPaint);
        }
        AppLog2.dDefaultLog(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    private float nextRotationStep() {
        return advanceRotation(CHANGE_ANGLE);
    }

    /**
     * The angle wraps to 0 only once it exceeds 360, e.g. 355 + 10 = 365 becomes 0, while exactly
     * 360 is kept; icon and gears share this angle.
     */
    private float advanceRotation(int step) {
        mRotation += step;
        if (mRotation > 360f) {
            mRotation = 0f;
        }
        return mRotation;
    }

    private void drawLoadingIcon(Canvas canvas, float progress) {
        AppLog2.DebugLog(StringDecoder.decode(""), StringDecoder.decode(""));
        if (mLoadingIcon != null) {
            // Moves the icon's center to the origin, rotates 10 more degrees than last frame, then
            // places the center at mid-width and half an icon height above mid-height.
            Matrix matrix = new Matrix();
            int iconWidth = mLoadingIcon.getWidth() / 2;
            int iconHeight = mLoadingIcon.getHeight() / 2;
            float centerX = (float) (canvas.getWidth() / 2);
            float centerY = (float) ((canvas.getHeight() / 2 - iconHeight));
            // The icon fades in with the step fraction, e.g. 0.5 gives alpha 127.
            mPaint.setAlpha((int) (255 * progress));
            matrix.postTranslate(-iconWidth, -iconHeight);
            matrix.postRotate(nextRotationStep());
            matrix.postTranslate(centerX, centerY);
            canvas.drawBitmap(mLoadingIcon, matrix, mPaint);
        }
        AppLog2.v(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private float mTextY;

    private void drawGears(Canvas canvas, float progress, float gearsOffset) {
        HashSet<String> set = new HashSet<String>(10);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        // The set always holds entries, so the gear drawing always runs.
        if(!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            mPaint.setAntiAlias(true);
            // Layout runs upward from the text baseline: the bar's top is mTextY minus
            // mProgressOffset minus the bar height.
            float errorMsg = mTextY - mProgressOffset;
            float anim = AnimationProgress.computeElapsedFraction(mView.animStart, 0, 1);
            mPaint.setAlpha((int) (255 * anim));
            float remain = 0;
            // Step 1 fills up to 90% of the bar, e.g. a 480-pixel bar at progress 0.5 fills 216;
            // step 2 grows from the saved width to full.
            if (mStep == 1) {
                remain = progress * (mGearBarWidth * 0.9f);
                mLastFillWidth = remain;
            } else {
                remain = mLastFillWidth + ((mGearBarWidth - mLastFillWidth) * progress);
            }
            errorMsg -= mProgressBg.getHeight();

            float ret = (mView.getWidth() - mGearBarWidth) / 2;
            mProgressBgRect.left = (int) ret;
            mProgressBgRect.right = (int) (ret + mGearBarWidth);
            mProgressBgRect.top = (int) errorMsg;
            mProgressBgRect.bottom = (int) (errorMsg + mProgressBg
                    .getHeight());
            mProgressBg.draw(canvas, mProgressBgRect, mPaint);
            mProgressFillRect.left = mProgressBgRect.left;
            mProgressFillRect.right = (int) (ret + remain);
            mProgressFillRect.top = mProgressBgRect.top;
            // The fill's bottom uses the fill nine-patch's own height while its top matches the
            // background bar.
            mProgressFillRect.bottom = (int) (errorMsg + mProgressFill
                    .getHeight());
            mProgressFill.draw(canvas, mProgressFillRect, mPaint);

            // The blue gear sits mProgressSpacing above the bar, centered horizontally, and
            // rotates about its own center.
            errorMsg -= mProgressSpacing;
            float rotation = advanceRotation(CHANGE_ANGLE_BLUE);
            float blueY = errorMsg - mBlueGear.getHeight();
            float centerY1 = blueY;
            float centerX1 = (mView.getWidth() - mBlueGear.getWidth()) / 2;

            float pivotX = mBlueGear.getWidth() / 2;
            float pivotY = mBlueGear.getHeight() / 2;
            mBlueMatrix.reset();
            mBlueMatrix.postTranslate(-pivotX, -pivotY);
            mBlueMatrix.postRotate(360.0f - rotation); // blue gear turns the opposite way
            mBlueMatrix.postTranslate(pivotX, pivotY);
            mBlueMatrix.postTranslate(centerX1, centerY1);

            canvas.drawBitmap(mBlueGear, mBlueMatrix, mPaint);

            // Yellow sits left of center and green right of center, each lifted by its height
            // minus an offset so they overlap the top of the blue gear and turn with the shared
            // angle.
            centerY1 = blueY - mYellowGear.getHeight() + mYellowGearOffset;
            centerX1 = mView.getWidth() / 2 - mYellowGear.getWidth()
                    - mYellowGearOffsetH;
            pivotX = mYellowGear.getWidth() / 2;
            pivotY = mYellowGear.getHeight() / 2;
            mYellowMatrix.reset();
            mYellowMatrix.postTranslate(-pivotX, -pivotY);
            mYellowMatrix.postRotate(rotation);
            mYellowMatrix.postTranslate(pivotX, pivotY);
            mYellowMatrix.postTranslate(centerX1, centerY1);

            canvas.drawBitmap(mYellowGear, mYellowMatrix, mPaint);

            centerY1 = blueY - mGreenGear.getHeight() + mGreenGearOffset;
            centerX1 = mView.getWidth() / 2 + mGreenGearOffsetH;
            pivotX = mGreenGear.getWidth() / 2;
            pivotY = mGreenGear.getHeight() / 2;
            mGreenMatrix.reset();
            mGreenMatrix.postTranslate(-pivotX, -pivotY);
            mGreenMatrix.postRotate(rotation);
            mGreenMatrix.postTranslate(pivotX, pivotY);
            mGreenMatrix.postTranslate(centerX1, centerY1);

            canvas.drawBitmap(mGreenGear, mGreenMatrix, mPaint);
        }
        try {
            ArrayList<String> mergeArray = new ArrayList<String>(8);
            mergeArray.add(StringDecoder.decode(""));
            mergeArray.add(StringDecoder.decode(""));
            mergeArray.add(StringDecoder.decode(""));
            int size = mergeArray.size();
            if(size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.v("" + mergeArray.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fill width follows the same 90%-then-full rule as drawGears, using mProgressWidth; the bar
     * sits below mid-height, pushed further down by the icon slide offset.
     */
    private void drawProgressBar(Canvas canvas, float progress, float gearsOffset) {
        AppLog2.DebugLog(StringDecoder.decode(""), StringDecoder.decode(""));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        float anim = AnimationProgress.computeElapsedFraction(mView.animStart, 0, 1);
        mPaint.setAlpha((int) (255 * anim));
        float remain = 0;
        if (mStep == 1) {
            remain = progress * (mProgressWidth * 0.9f);
            mLastFillWidth = remain;
        } else {
            remain = mLastFillWidth + ((mProgressWidth - mLastFillWidth) * progress);
        }
        int left = (int) ((canvas.getWidth() - mProgressWidth) / 2);
        int top = (int) (canvas.getHeight() / 2 + mProgressHeight
                + 4 * density + gearsOffset);
        // The filled part is drawn first, then the full-width outline in stroke style with the
        // same white paint and 15-pixel corner radii.
        canvas.drawRoundRect(new RectF(left, top, left + remain, top
                        + mProgressHeight),
                15, 15, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(new RectF(left, top, left + mProgressWidth, top
                        + mProgressHeight),
                15, 15,
                mPaint);
        AppLog2.v(StringDecoder.decode(""), StringDecoder.decode(""));

    }
}

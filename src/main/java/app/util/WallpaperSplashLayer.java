/*
 * Runs one splash step that lets the user pick between two wallpaper previews drawn side by side
 * and then confirm with a button below them. The constructor works out all layout from the screen
 * size and density. It also starts a background thread, and prepareWallpaperBitmap on that thread
 * builds both preview bitmaps and their matrices; drawFrame builds them itself if they are still
 * missing. drawContent fades in a scrim, the title, the two boxes with staggered overshoot
 * scaling, their labels and the button, all timed from animStartNanos. handleTouch sets the
 * pressed and chosen flags that the drawing reads. After a confirm tap, drawWithAnimation fades a
 * rotating ring until the exit fraction reaches 1 and the view finishes the splash.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.king.launcher.R;
import com.king.launcher.view.splash.SplashSurfaceView;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Uses resources, density and view, which are not declared here and so come from
 * SplashFrameRenderer.
 */
public class WallpaperSplashLayer extends SplashFrameRenderer {
    private Bitmap wallpaperBitmap;
    private NinePatch labelBackground;
    private Paint textPaint;
    private Paint dimPaint;
    private int screenWidth;
    private int screenHeight;
    /**
     * Ratio of the short screen side to the long side, so it is at most 1; it is static, so each
     * new instance overwrites it for all instances.
     */
    private static float screenScale;
    /**
     * Y of the select button's top edge, accumulated in the constructor from the title, preview,
     * label and button-gap heights.
     */
    private float contentBottom = 0;
    private float contentTop;
    private float wallpaperTitleTop;
    private float buttonBottom = 0;
    private float buttonTop;
    private float titlePadding = 3;
    private float buttonHeight;
    private float wallpaperTop = 70;
    private float boxSide;
    /**
     * Outer width of one preview box including its border on both sides.
     */
    private float previewWidth;
    private float previewHeight;
    private Rect previewRect;
    private Rect borderRect;
    private Rect glintRect;
    private float marginX = 20;
    private float gapWidth = 14;
    private float strokeWidth = 1;
    private float labelOffset = 20;
    /**
     * Set on ACTION_DOWN inside the left box and cleared when the release animation ends; it
     * drives the press scale and the dim overlay.
     */
    private boolean leftPressed = false;
    private boolean rightPressed = false;
    private ValueAnimator pressAnimator;
    private ValueAnimator pressReleaseAnimator;
    /**
     * True when the left box is the chosen one; it draws the left border and tick icon and decides
     * which step commitWallpaper reports.
     */
    private boolean useRecommended = true;
    /**
     * Zero until the first drawContent call, which stores System.nanoTime() as the shared clock
     * for every entrance animation.
     */
    private long animStartNanos = 0;
    /**
     * Extra delay added to the start offsets passed to AnimationProgress, so the right box and the
     * labels appear after the left box.
     */
    private float staggerDelay = 0.15f;
    private OvershootInterpolator overshootInterpolator = new OvershootInterpolator(3);
    private Rect selectButtonRect;
    private RectF selectButtonRectF;
    /**
     * Cleared by the first commit that uses the left choice, so that choice is applied only once.
     */
    private boolean firstLaunch = true;
    private boolean buttonPressed;
    /**
     * Once true, every touch is consumed without effect and drawWithAnimation starts drawing the
     * exit ring.
     */
    private boolean selectionConfirmed;
    private Bitmap shimmerBitmap;
    private ValueAnimator loopAnimator;
    private float shimmerX;
    /**
     * Written by drawGlint and read by drawShimmerOverlay in the same frame, so the glint on the
     * boxes and the shine on the button move together.
     */
    private float shimmerProgress = 0f;
    private AccelerateDecelerateInterpolator accelerateInterpolator;
    /**
     * Shimmer asset scaled once to the button height and cached, so each frame reuses it.
     */
    private Bitmap scaledThumbBitmap;
    private Paint overlayPaint;
    private Bitmap leftPreviewBitmap;
    private Matrix leftPreviewMatrix;
    private Matrix wallpaperMatrix;
    private String recommendText = null;
    private String currentText = null;
    private String chooseText = null;
    private String nextText = null;
    /**
     * True when the right box is the chosen one; it draws the right border and tick icon and,
     * during exit, enables isShowingPreview.
     */
    private boolean recommendChosen = false;
    private Bitmap selectIconBitmap;
    private long startTime = 0;
    private RotatingRing sparkleEffect = null;
    /**
     * Half the logo width dimension; it is the radius passed to the exit ring.
     */
    private int logoRadius = -1;
    private float centerX = 0;
    private float centerY = 0;
    /**
     * Zero means the next drawGlint call restarts the diagonal sweep from its start position.
     */
    private long sweepStartTime;

    /**
     * Loads the labels and the nine-patch, sets up the paints, converts dp fields to pixels and
     * derives the box and button geometry. It also starts the bitmap preparation off the calling
     * thread.
     */
    public WallpaperSplashLayer(SplashSurfaceView view, Paint paint) {
        super(view, paint);
        recommendText = resources.getString(R.string.splash_recommend_wallpaper);
        currentText = resources.getString(R.string.splash_current_wallpaper);
        chooseText = resources.getString(R.string.splash_choose_wallpaper_new);
        nextText = resources.getString(R.string.splash_next);

        final Bitmap ourSelfbg = BitmapFactory.decodeResource(resources, R.drawable.splash_recommend_bg);
        // The nine-patch chunk comes from the decoded resource, so the label background can
        // stretch to any text width in drawPreviewBoxes.
        labelBackground = new NinePatch(ourSelfbg, ourSelfbg.getNinePatchChunk(), null);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(19 * density);
        textPaint.setFakeBoldText(false);
        // 初始化暗化层画笔
        dimPaint = new Paint();
        dimPaint.setAntiAlias(true);
        dimPaint.setColor(Color.WHITE);

        // These dp-to-pixel conversions must run before the geometry below, which reads gapWidth,
        // strokeWidth, labelOffset and titlePadding.
        gapWidth *= density;
        wallpaperTop *= density;
        strokeWidth *= density;
        labelOffset *= density;
        titlePadding *= density;
        DisplayMetrics dm = resources.getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Uses 0.6 when metrics are unusable; otherwise the short side over the long side, e.g.
        // 1080x2340 gives 0.4615, and landscape 2340x1080 gives the same value after the
        // inversion.
        if (screenWidth <= 0 || screenHeight <= 0) {
            screenScale = 0.6f;
        } else {
            screenScale = screenWidth * 1.0f / screenHeight;
            if (screenScale > 1) {
                screenScale = screenHeight * 1.0f / screenWidth;
            }
        }

        // 从资源文件获取可配置的尺寸
        wallpaperTitleTop = resources.getDimension(R.dimen.splash_wallpaper_title_top);
        buttonTop = resources.getDimension(R.dimen.splash_button_top);
        buttonHeight = resources.getDimension(R.dimen.splash_button_height);
        wallpaperTop = resources.getDimension(R.dimen.splash_wallpaper_top);

        // screenWidth * 3 / 7 is integer division. For example, 1080 gives 462, so the boxes share
        // 1080 - 924 = 156px. With density 3 and a 42px gap, marginX = 57 and boxSide = (1080 -
        // 114 - 42) / 2 = 462.
        final float totalAvailableWidth = screenWidth - screenWidth * 3 / 7 * 2;
        marginX = (totalAvailableWidth - gapWidth) / 2;
        boxSide = (screenWidth - marginX * 2 - gapWidth) / 2;
        // The image area is the box minus a stroke on each side, and its height follows the screen
        // aspect ratio: with a 3px stroke, 462 - 6 = 456 wide and 456 / 0.4615 ≈ 988 tall.
        previewWidth = boxSide - strokeWidth * 2;
        previewHeight = previewWidth / screenScale;
        final String tmpStr3 = ReflectiveStringLookup.lookupOrDefault(StringLookup.decode(""), StringLookup.decode(""));
        // When the looked-up value matches the expected one, the title spacing is halved and the
        // gap above the button is cut to two thirds.
        if (StringLookup.decode("").equals(tmpStr3)) {
             wallpaperTitleTop = wallpaperTitleTop / 2;
        }
        if (StringLookup.decode("").equals(tmpStr3)) {
            buttonTop = 2f * buttonTop / 3;
        }
        // previewRect sits at the origin with the image size; borderRect is one stroke larger on
        // each side because the image is drawn after a translate by strokeWidth.
        previewRect = new Rect(0, 0, (int) previewWidth, (int) previewHeight);
        borderRect = new Rect(previewRect);
        borderRect.right += strokeWidth * 2;
        borderRect.bottom += strokeWidth * 2;

        // The glint band is 30dp wide and as long as the preview diagonal plus 10dp, so the band
        // still crosses the whole box when rotated by 45 degrees; for 456x988 the diagonal is
        // about 1088px.
        glintRect = new Rect(0, 0, (int) (30 * density), (int) (Math.sqrt(previewWidth * previewWidth + previewHeight * previewHeight) + 10 * density));

        // Above Android O the bitmaps are prepared early only if PermissionHelper reports the
        // permission; otherwise drawFrame prepares them on the first frame.
        boolean hasPermission = Build.VERSION.SDK_INT > Build.VERSION_CODES.O ? PermissionHelper.hasPermission(view.getContext(), PermissionHelper.requiredPermission()) : true;
        if (hasPermission) {
            // Preparation decodes and scales full-screen bitmaps, so it runs on its own thread;
            // drawFrame checks wallpaperBitmap and prepares it itself if it is still null.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    prepareWallpaperBitmap();
                }
            };
            thread.start();
        }
        loopAnimator = ValueAnimator.ofFloat(0f, 1f);
        loopAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Each cycle runs from 0 to 1 over 500ms and repeats without end.
        loopAnimator.setDuration(500); // 0.5秒一个周期
        //不匀速效果，更自然
        accelerateInterpolator = new AccelerateDecelerateInterpolator();
        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        // 51 of 255 is about 20% opacity; drawShimmerOverlay sets its own alpha before each draw.
        overlayPaint.setAlpha(51);

        // contentTop leaves room for the 19dp title. contentBottom then adds the offset to the
        // boxes, their height with borders, the label offset, the label line and the button gap,
        // which gives the button's top edge.
        contentTop = wallpaperTitleTop + 19 * density;
        contentBottom = contentTop + wallpaperTop + previewHeight + strokeWidth * 2 + labelOffset + 19 * density + buttonTop;

        buttonBottom = contentBottom + buttonHeight;
        // The button spans the same horizontal range as the two boxes together, from marginX to
        // screenWidth - marginX.
        selectButtonRect = new Rect((int) marginX, (int) contentBottom, (int) (screenWidth - marginX), (int) buttonBottom);
        selectButtonRectF = new RectF(selectButtonRect);
        selectIconBitmap = BitmapFactory.decodeResource(resources, R.drawable.splash_select_icon);
        logoRadius = (int) (resources.getDimension(R.dimen.splash_logo_width) / 2);
        // The ring radius matches half the logo width, so the ring fits around the logo during
        // exit.
        sparkleEffect = new RotatingRing(true, density, logoRadius);
    }

    /**
     * Builds the scale matrices that fit both preview bitmaps into previewWidth x previewHeight.
     * It needs wallpaperBitmap and leftPreviewBitmap to be non-null, so it runs last in
     * prepareWallpaperBitmap.
     */
    private void updateMatrices() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        wallpaperMatrix = new Matrix();
        leftPreviewMatrix = new Matrix();

        final float selValue = 1.0f * 1;
        final float previewRatio1 = previewWidth * selValue / previewHeight * selValue;
        final int wallpaperWidth = wallpaperBitmap.getWidth();
        final int wallpaperHeight = wallpaperBitmap.getHeight();

        final float wallpaperRatio = wallpaperWidth * selValue / wallpaperHeight * selValue;
        // If the wallpaper is narrower than the preview, it is scaled to fill the width and the
        // extra height is clipped; otherwise it is scaled to fill the height. A 1080x2340 bitmap
        // in a 456x988 preview has an equal ratio, so it takes the height branch: 988 / 2340 ≈
        // 0.422.
        if (wallpaperRatio < previewRatio1) {
            wallpaperMatrix.setScale(previewWidth / wallpaperWidth, previewWidth / wallpaperWidth);
        } else {
            wallpaperMatrix.setScale(previewHeight / wallpaperHeight, previewHeight / wallpaperHeight);
        }
        int leftBitmapWidth = leftPreviewBitmap.getWidth();
        int leftBitmapHeight = leftPreviewBitmap.getHeight();

        // 左侧推荐壁纸沿用右侧壁纸的比例判断
        if (wallpaperRatio < previewRatio1) {
            leftPreviewMatrix.setScale(previewWidth / leftBitmapWidth, previewWidth / leftBitmapWidth);
        } else {
            leftPreviewMatrix.setScale(previewHeight / leftBitmapHeight, previewHeight / leftBitmapHeight);
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        boolean handled = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final float touchX = event.getX();
            final float touchY = event.getY();

            if (selectionConfirmed) {
                handled = true;
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The hit areas use previewRect's size, placed at the left box origin (marginX,
                // contentTop + wallpaperTop); the right one is shifted by the image width plus the
                // gap.
                final Rect leftRect = new Rect(previewRect);
                final Rect rightRect = new Rect(previewRect);
                leftRect.offset((int) marginX, (int) (contentTop + wallpaperTop));
                if (leftRect.contains((int) touchX, (int) touchY)) {
                    rightPressed = false;
                    leftPressed = true;
                    startPressAnimation();
                    view.invalidate();
                    handled = true;
                } else {
                    rightRect.offset((int) (marginX + leftRect.width() + gapWidth),
                            (int) (contentTop + wallpaperTop)
                    );
                    if (rightRect.contains((int) touchX, (int) touchY)) {
                        leftPressed = false;
                        rightPressed = true;
                        startPressAnimation();
                        view.invalidate();
                        handled = true;
                    } else {
                        // A DOWN outside both boxes clears both press flags; the button press is
                        // recorded only when the DOWN lands inside the button.
                        leftPressed = false;
                        rightPressed = false;

                        if (!selectButtonRect.contains((int) touchX, (int) touchY)) {
                            buttonPressed = false;
                        } else {
                            buttonPressed = true;
                            handled = true;
                        }
                    }
                }
            } else {
                // A choice is applied on UP only when the same target was pressed on DOWN and the
                // finger is still inside it, so dragging off a box cancels it.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Rect leftRect = new Rect(previewRect);
                    Rect rightRect = new Rect(previewRect);

                    // 获取当前系统壁纸的包名
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(view.getContext());
                    WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
                    // The package name exists only for a live wallpaper; getWallpaperInfo returns
                    // null for a static one, and a fixed fallback string is used instead.
                    String currentWallpaperPackage = (wallpaperInfo != null) ? wallpaperInfo.getPackageName() : StringLookup.decode("");

                    leftRect.offset((int) marginX, (int) (contentTop + wallpaperTop));

                    if (leftPressed && leftRect.contains((int) touchX, (int) touchY)) {
                        this.launchWallpaper(currentWallpaperPackage);
                    }

                    rightRect.offset((int) (marginX + leftRect.width() + gapWidth),
                            (int) (contentTop + wallpaperTop)
                    );

                    if (rightPressed && rightRect.contains((int) touchX, (int) touchY)) {
                        this.selectWallpaper(currentWallpaperPackage);
                    }

                    // Runs on every UP so a pressed box springs back; the press flags are cleared
                    // in the release animation's end listener.
                    endPressAnimation();

                    if (buttonPressed && selectButtonRect.contains((int) touchX, (int) touchY)) {
                        selectionConfirmed = true;
                        // If neither box was ever chosen, confirming falls back to the left choice
                        // before commitWallpaper reads useRecommended.
                        if (!recommendChosen && !useRecommended) {
                            useRecommended = true;
                        }
                        commitWallpaper();
                        EventReporter4.getInstance().logEvent(
                                true,
                                StringLookup.decode(""),
                                StringLookup.decode(""),
                                useRecommended ? StringLookup.decode("") : StringLookup.decode("")
                        );
                        // The left choice reports step 4 and the right choice step 5.
                        if (useRecommended) {
                            EventTracker3.trackStep(4);
                        } else {
                            EventTracker3.trackStep(5);

                        }
                    }
                    view.invalidate();
                }
                // MOVE, CANCEL and every other non-DOWN action are also reported as handled while
                // the selection is open.
                handled = true;
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return handled;
    }

    /**
     * Draws only after the selection is confirmed. While isShowingPreview holds, it advances the
     * exit fraction and reports it; otherwise the fraction stays 0 and the ring is drawn fully
     * opaque.
     */
    private void drawWithAnimation(Canvas canvas) {
        if (BaseApplication.getAppContext() != null && selectionConfirmed) {
            float fraction = 0;
            if (isShowingPreview()) {
                fraction = AnimationProgress.computeElapsedFraction(startTime, 0, 1.3f);
                // At a fraction of exactly 1 the splash is finished and nothing more is drawn for
                // this layer.
                if (fraction == 1.0f) {
                    view.finishSplash();
                    return;
                }
                final float progress = fraction;
                // The progress listener is called through UiThreadHelper.post, so it runs on the
                // UI thread and not on the thread that draws this frame.
                UiThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view.progressListener != null) {
                            view.progressListener.onProgress(progress,
                                    SplashSurfaceView.ProgressListener.Stage.WALLPAPER);
                        }
                    }
                });
            }
            drawSparkle(canvas, fraction);
        }
    }

    private void drawSparkle(Canvas canvas, final float fraction) {
        int counter = 0;
        for (int i = 0; i <= 5; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        // The ring is shown at full scale and fades with the exit fraction, e.g. 0.25 gives alpha
        // 0.75; it is centred on the point stored by setState.
        if (!sparkleEffect.isVisible()) {
            sparkleEffect.setVisible(true);
        }
        sparkleEffect.setScale(1f);
        sparkleEffect.setAlpha(1.0f - fraction);
        sparkleEffect.setCenter(centerX, centerY);
        sparkleEffect.draw(canvas);
        AppLog2.verbose(StringLookup.decode(""),StringLookup.decode(""));
    }

    /**
     * Applies the left choice on confirm: either the current theme, or wallpaper 0 when no theme
     * package name is stored. A right choice applies nothing here.
     */
    private void commitWallpaper() {
        final Set<String> paramSet = new HashSet<>();
        paramSet.add(StringLookup.decode(""));
        paramSet.add(StringLookup.decode(""));
        paramSet.add(StringLookup.decode(""));
        if (paramSet.isEmpty()) {
            return;
        }
        paramSet.add(StringLookup.decode(""));
        // Only the first confirm with the left choice does anything, because firstLaunch is
        // cleared at once.
        if (useRecommended && firstLaunch) {
            firstLaunch = false;
            String currentName = AppSettings2.getInstance().getPackageName();
            if (!TextUtils.isEmpty(currentName)) {
                ThemeManager.getInstance().applyTheme(view.getContext(), true, false);
            } else {
                // Without a theme, index 0 is saved as the selection and its load task is handed
                // to ThreadManager, so the loading does not run inside this touch handler.
                WallpaperBitmapLoader.saveSelection(0);
                ThreadManager.post(
                        2,
                        WallpaperBitmapLoader.createLoadTask((WallpaperBitmapLoader.LoadCallback) null, true, 0)
                );
            }
        }
        AppLog2.info(StringLookup.decode(""),StringLookup.decode(""));
    }

    /**
     * Marks the right box as chosen, so its border and icon draw and the left ones stop, then logs
     * the choice with the given package name.
     */
    private void selectWallpaper(final String wallpaperPackageName) {
        HashSet<String> paramSet = new HashSet<>();
        paramSet.add(StringLookup.decode(""));
        paramSet.add(StringLookup.decode(""));
        paramSet.add(StringLookup.decode(""));
        if (paramSet.isEmpty()) {
            return;
        }
        paramSet.add(StringLookup.decode(""));
        recommendChosen = true;
        useRecommended = false;
        Log.e(SplashSurfaceView.TAG, StringLookup.decode("") + wallpaperBitmap);

        EventReporter4.getInstance().logEvent(
                false,
                StringLookup.decode(""),
                StringLookup.decode(""),
                StringLookup.decode(""),
                StringLookup.decode(""),
                wallpaperPackageName,
                StringLookup.decode(""),
                StringLookup.decode("")
        );

        AppLog2.info(
                StringLookup.decode(""),
                StringLookup.decode("") + System.currentTimeMillis()
        );
    }

    /**
     * Marks the left box as chosen and clears the right one, but only when the application context
     * exists; otherwise it only logs a warning.
     */
    private void launchWallpaper(final String wallpaperPackageName) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            useRecommended = true;
            recommendChosen = false;
            Log.e(SplashSurfaceView.TAG, StringLookup.decode("") + leftPreviewBitmap);
            EventReporter4.getInstance().logEvent(
                    false,
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    wallpaperPackageName,
                    StringLookup.decode(""),
                    StringLookup.decode("")
            );
        }
        AppLog2.warn(StringLookup.decode(""),StringLookup.decode(""));

    }

    /**
     * Animates from 1 to 0 over 100ms. drawPreviewBoxes maps a value v to the scale 0.95 + 0.05v
     * and a dim alpha of (1 - v) x 0.2 x 255, so at v = 0 the box is at 95% with dim alpha 51.
     */
    private void startPressAnimation() {
        pressAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        pressAnimator.setDuration(100);
        pressAnimator.start();
    }

    /**
     * Starts the spring-back from wherever the press animation has reached, so the box does not
     * jump; releasing at v = 0.4 animates 0.4 to 1 in 100ms.
     */
    private void endPressAnimation() {
        if (BaseApplication.getAppContext() != null) {
        float previousProgress = 0.0f;
        if (pressAnimator != null) {
            // The value is read before end() is called, because end() jumps the press animator to
            // its final value.
            previousProgress = (Float) pressAnimator.getAnimatedValue();
            pressAnimator.end();
            pressAnimator = null;
        }
        pressReleaseAnimator = ValueAnimator.ofFloat(previousProgress, 1.0f);
        pressReleaseAnimator.setDuration(100);
        pressReleaseAnimator.start();
        // Clearing the animator and both flags only at the end keeps the released box scaled and
        // dimmed until it has fully returned.
        pressReleaseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                pressReleaseAnimator = null;
                rightPressed = false;
                leftPressed = false;
            }
        });
        }
        final String tmpString = StringLookup.decode("");
        final int N = tmpString.length();
        StringBuilder  sb = new StringBuilder (new StringBuffer().append(tmpString).append(StringLookup.decode("")).toString());
        int i2 = 0;
        i2 = N - 1;
        for (;i2 >= 0;i2--){
            sb.append(tmpString.charAt(i2));
        }
        sb.toString().isEmpty();

    }

    /**
     * Fills wallpaperBitmap with the current system wallpaper at screen size and leftPreviewBitmap
     * with a theme preview or a rendered wallpaper. It then loads the shimmer asset and rebuilds
     * the matrices. It can run on the constructor's thread or from drawFrame.
     */
    private void prepareWallpaperBitmap() {
        final Set<String> paramSet = new HashSet<>();
        paramSet.add(StringLookup.decode(""));
        paramSet.add(StringLookup.decode(""));
        paramSet.add(StringLookup.decode(""));
        if (paramSet.isEmpty()) {
            return;
        }

        paramSet.add(StringLookup.decode(""));
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(view.getContext());
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        // A non-null WallpaperInfo means a live wallpaper, whose thumbnail is drawn; a static one
        // is read as a drawable, and if neither gives an image the preview is black.
        boolean isLava = wallpaperInfo != null;
        BitmapDrawable wallpaperDrawable = isLava ? null : WallpaperUtils2.loadDrawable(wallpaperManager);
        wallpaperBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        Canvas wallpaperCanvas = new Canvas(wallpaperBitmap);

        if (isLava || (wallpaperDrawable == null)) {
            Drawable thumbnailDrawable = isLava ? wallpaperInfo.loadThumbnail(view.getContext().getPackageManager()) : null;
            if (thumbnailDrawable != null) {
                final Rect matrix = new Rect();
                // The thumbnail is scaled to cover the screen from the top-left. For example, a
                // 512x512 thumbnail on 1080x2340 is scaled by height, 2340 / 512 ≈ 4.57, to about
                // 2340 square, and the right part falls outside the bitmap.
                float drawableRatio = (screenWidth * 1.0f) / screenHeight * 1;
                float thumbRatio = (1.0f * thumbnailDrawable.getIntrinsicWidth()) / thumbnailDrawable.getIntrinsicHeight() * 1;
                final float scale = (drawableRatio > thumbRatio ? (screenWidth * 1.0f) / thumbnailDrawable.getIntrinsicWidth() : (screenHeight * 1.0f) / thumbnailDrawable.getIntrinsicHeight()) * 1;
                matrix.set(0, 0,
                        (int) (thumbnailDrawable.getIntrinsicWidth() * scale),
                        (int) (thumbnailDrawable.getIntrinsicHeight() * scale)
                );
                thumbnailDrawable.setBounds(matrix);

                thumbnailDrawable.draw(wallpaperCanvas);
            } else {
                wallpaperCanvas.drawColor(Color.BLACK);
            }
        } else {
            Bitmap wallpaperSrcBitmap = wallpaperDrawable.getBitmap();
            final Matrix matrix = new Matrix();
            float scale;
            float drawableRatio = (screenWidth * 1.0f) / screenHeight * 1;
            float bitmapRatio = (wallpaperSrcBitmap.getWidth() * 1.0f) / wallpaperSrcBitmap.getHeight() * 1;
            // Same cover scaling for a static wallpaper. In the height branch the image is shifted
            // by half the width difference before scaling: a 2160x2340 source on 1080x2340 has
            // scale 1 and shift -540, which centres it.
            if (drawableRatio > bitmapRatio) {
                scale = (screenWidth * 1.0f) / wallpaperSrcBitmap.getWidth() * 1;
            } else {
                scale = (screenHeight * 1.0f) / wallpaperSrcBitmap.getHeight() * 1;
                matrix.postTranslate((screenWidth - wallpaperSrcBitmap.getWidth()) / 2, 0);
            }
            matrix.postScale(scale, scale);

            wallpaperCanvas.drawBitmap(wallpaperSrcBitmap, matrix, textPaint);

            if (wallpaperSrcBitmap != null) {
                wallpaperSrcBitmap.isRecycled();
            }
        }

        String currentName = AppSettings2.getInstance().getPackageName();
        Bitmap leftOriginalBitmap = null;
        boolean hasTheme = false;
        // When a theme package name is stored, the left source is the theme's preview drawn into a
        // full-screen bitmap; a non-null preview sets hasTheme.
        if (!TextUtils.isEmpty(currentName)) {
            leftOriginalBitmap = ThemeManager.getInstance().getPreviewBitmap();
            leftPreviewBitmap = Bitmap.createBitmap(
                    screenWidth,
                    screenHeight,
                    Bitmap.Config.ARGB_8888
            );
        }
        // Without a theme preview, wallpaper 0 is rendered and drawn into a third-size bitmap,
        // e.g. 360x780 for a 1080x2340 screen.
        if (leftOriginalBitmap == null) {
            leftOriginalBitmap = WallpaperBitmapLoader.renderWallpaperBitmap(view.getContext(), 0);
            leftPreviewBitmap = Bitmap.createBitmap(
                    (int) (screenWidth / 3.0f),
                    (int) (screenHeight / 3.0f),
                    Bitmap.Config.ARGB_8888
            );
        } else {
            hasTheme = true;
        }
        if (leftPreviewBitmap == null) {
            leftPreviewBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas leftCanvas = new Canvas(leftPreviewBitmap);

        if (LauncherUtils.hasMatchingSetting()) {
            if (leftOriginalBitmap != null) {
                // Cover-scales the left source to the full screen size from the top-left corner
                // without centring.
                final Matrix leftMatrix = new Matrix();
                float scale2;
                float previewRatio = (screenWidth * 1.0f) / screenHeight * 1;
                float originalRatio = (leftOriginalBitmap.getWidth() * 1.0f) / leftOriginalBitmap.getHeight() * 1;

                if (previewRatio > originalRatio) {
                    scale2 = (screenWidth * 1.0f) / leftOriginalBitmap.getWidth() * 1;
                } else {
                    scale2 = (screenHeight * 1.0f) / leftOriginalBitmap.getHeight() * 1;
                }

                leftMatrix.postScale(scale2, scale2);

                leftCanvas.drawBitmap(leftOriginalBitmap, leftMatrix, textPaint);

                if (leftOriginalBitmap != null && !leftOriginalBitmap.isRecycled()) {
                }
            } else {
                leftCanvas.drawColor(Color.BLACK);
            }

        } else {
            // A rendered wallpaper is cover-scaled to the third-size target and centred
            // horizontally in the height branch. It is then recycled, because this method rendered
            // it and nothing else keeps it.
            if (leftOriginalBitmap != null && !hasTheme) {
                int targetWidth = (int) (screenWidth / 3.0f);
                int targetHeight = (int) (screenHeight / 3.0f);

                Matrix leftMatrix = new Matrix();

                float targetRatio = targetWidth * 1.0f / targetHeight;
                float bitmapRatio = leftOriginalBitmap.getWidth() * 1.0f / leftOriginalBitmap.getHeight();
                float scale2;
                if (targetRatio > bitmapRatio) {
                    scale2 = targetWidth * 1.0f / leftOriginalBitmap.getWidth() * 1;
                } else {
                    scale2 = targetHeight * 1.0f / leftOriginalBitmap.getHeight() * 1;
                    leftMatrix.postTranslate((targetWidth - leftOriginalBitmap.getWidth()) / 2.0f, 0);
                }

                leftMatrix.postScale(scale2, scale2);
                leftCanvas.drawBitmap(leftOriginalBitmap, leftMatrix, textPaint);

                if (leftOriginalBitmap != null && !leftOriginalBitmap.isRecycled()) {
                    leftOriginalBitmap.recycle();
                }

            } else if (leftOriginalBitmap != null && hasTheme) {
                // A theme preview is cover-scaled to the full screen size and is not recycled
                // here.
                final Matrix leftMatrix = new Matrix();
                float scale2;
                float previewRatio = (screenWidth * 1.0f) / screenHeight * 1;
                float originalRatio = (leftOriginalBitmap.getWidth() * 1.0f) / leftOriginalBitmap.getHeight() * 1;
                if (previewRatio > originalRatio) {
                    scale2 = (screenWidth * 1.0f) / leftOriginalBitmap.getWidth() * 1;
                } else {
                    scale2 = (screenHeight * 1.0f) / leftOriginalBitmap.getHeight() * 1;
                }
                leftMatrix.postScale(scale2, scale2);
                leftCanvas.drawBitmap(leftOriginalBitmap, leftMatrix, textPaint);
                if (leftOriginalBitmap != null && !leftOriginalBitmap.isRecycled()) {
                }
            } else {
                leftCanvas.drawColor(Color.BLACK);
            }
        }

        // The shimmer asset is loaded only once and kept across later calls.
        if (shimmerBitmap == null) {
            shimmerBitmap = WallpaperBitmapLoader.renderAssetBitmap(
                    view.getContext(),
                    StringLookup.decode("")
            );
        }

        // 计算Matrix
        updateMatrices();
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void drawFrame(Canvas canvas) {
        final Set<String> paramSet = new HashSet<>();
        paramSet.add(StringLookup.decode(""));
        paramSet.add(StringLookup.decode(""));
        paramSet.add(StringLookup.decode(""));
        if (paramSet.isEmpty()) {
            return;
        }

        paramSet.add(StringLookup.decode(""));
        // Once prepareWallpaperBitmap sets wallpaperBitmap, this branch is skipped on later
        // frames.
        if (wallpaperBitmap == null || recommendText == null) {
            prepareWallpaperBitmap();
            EventReporter4.getInstance().logEvent(
                    true,
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode("")
            );
            EventTracker3.trackStep(3);
        }
        drawContent(canvas);

        if (BaseApplication.getAppContext() == null) {
            return;
        }
    }

    public void drawContent(Canvas canvas) {
        final String tmpString = StringLookup.decode("");
        final int N = tmpString.length();
        StringBuilder  sb = new StringBuilder (new StringBuffer().append(tmpString).append(StringLookup.decode("")).toString());
        int i2 = 0;
        i2 = N - 1;
        for (;i2 >= 0;i2--){
            sb.append(tmpString.charAt(i2));
        }
        final String tmpLocalString20 = sb.toString();
        boolean current = tmpLocalString20.isEmpty();
        if (!current) {
            // The clock starts on the first frame that is drawn, not at construction, so a slow
            // preparation does not skip the entrance.
            if (animStartNanos == 0) {
                animStartNanos = System.nanoTime();
            }
            // The scrim and the content appear after a 0.3 offset and fade in over 0.6. setColor
            // carries its own alpha, so the scrim is drawn at 0x4C of 255, about 30% black.
            float fraction = AnimationProgress.computeElapsedFraction(animStartNanos, 0.3f, 0.6f);
            if (fraction > 0 && !view.exiting) {
                textPaint.setAlpha((int) (fraction * 255));
                textPaint.setColor(0x4C000000);
                canvas.drawPaint(textPaint);
                textPaint.setColor(Color.WHITE);
                drawTitle(canvas);
                drawPreviewBoxes(canvas);
            }
            // Called outside the fade check so the exit ring still draws while the view is
            // exiting.
            drawWithAnimation(canvas);
        }
        AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));
    }

    /**
     * True only while the view animates its exit and either the right box was chosen, or a left
     * commit has happened and the view reports its theme ready.
     */
    private boolean isShowingPreview() {
        return view.animateExit
                && (
                    recommendChosen
                    || (
                        !firstLaunch && view.themeReady
                    )
                );
    }

    /**
     * Like isShowingPreview, but also requires the selection to be confirmed.
     */
    public boolean isSelectionPreviewing() {
        if (!selectionConfirmed) {
            return false;
        }

        return isShowingPreview();
    }

    /**
     * Draws both boxes relative to the left box's top-left corner, with nested save/restore pairs.
     * Each box gets its entrance scale, press scale, optional border and tick, clipped bitmap and
     * dim overlay, and each has a label underneath. It ends with the select button.
     */
    private void drawPreviewBoxes(Canvas canvas) {
        final Set<String> paramSet = new HashSet<>();
        paramSet.add(StringLookup.decode(""));
        paramSet.add(StringLookup.decode(""));
        paramSet.add(StringLookup.decode(""));
        if (paramSet.isEmpty()) {
            return;
        }

        paramSet.add(StringLookup.decode(""));
        canvas.save();
        canvas.translate(marginX, contentTop + wallpaperTop);
        canvas.save();
        // Left box entrance: at progress 0 the scale is 0.8, at 1 it is 1.0, and in between the
        // tension-3 overshoot pushes it slightly past 1 before it settles.
        float animProgress = AnimationProgress.computeElapsedFraction(animStartNanos, 0.3f, 0.3f);

        if (animProgress >= 0 && animProgress < 1) {
            float scale = overshootInterpolator.getInterpolation(animProgress) * 0.2f + 0.8f;
            textPaint.setAlpha((int) (animProgress * 255));
            canvas.scale(scale, scale, previewWidth * 0.5f, previewHeight * 0.5f);
        } else {
            textPaint.setAlpha(255);
            canvas.scale(1, 1, previewWidth * 0.5f, previewHeight * 0.5f);
        }
        float scale;
        // The release animator, when present, overrides the press value, so the spring-back starts
        // from the captured value.
        if (pressAnimator != null) {
            scale = (Float) pressAnimator.getAnimatedValue();
        } else {
            scale = 1.0f;
        }
        // 松手回弹动画
        if (pressReleaseAnimator != null) {
            scale = (Float) pressReleaseAnimator.getAnimatedValue();
        }

        // 应用缩放（第一个框）
        if (leftPressed) {
            float pressScale = 0.95f + scale * 0.05f;
            canvas.scale(pressScale, pressScale, previewWidth * 0.5f, previewHeight * 0.5f);
        }
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(strokeWidth);
        if (useRecommended) {
            canvas.drawRect(borderRect, textPaint);
        }
        textPaint.setStyle(Paint.Style.FILL);

        // The image is drawn one stroke inside the border and clipped to previewRect, so the part
        // the matrix scales beyond the box is hidden.
        canvas.translate(strokeWidth, strokeWidth);
        canvas.save();
        canvas.clipRect(previewRect);
        canvas.drawBitmap(leftPreviewBitmap, leftPreviewMatrix, textPaint);
        canvas.restore();
        canvas.translate(-strokeWidth, -strokeWidth);

        // The tick icon sits at the border's top-left corner, and the stroke offset is reapplied
        // so the dim overlay and glint line up with the image.
        if (useRecommended) {
            canvas.drawBitmap(selectIconBitmap, 0, 0, textPaint);
        }
        canvas.translate(strokeWidth, strokeWidth);

        if (leftPressed) {
            dimPaint.setAlpha((int) ((1 - scale) * 0.2 * 255));
            canvas.drawRect(previewRect, dimPaint);
        }
        // drawGlint leaves its clip and rotation on the canvas; the restore just below removes
        // them together with the left box's scaling.
        drawGlint(canvas);
        canvas.restore();
        // The label starts at stagger + 0.6, i.e. 0.75, after the left box has finished growing.
        animProgress = AnimationProgress.computeElapsedFraction(animStartNanos, staggerDelay + 0.3f + 0.3f, 0.3f);
        canvas.save();
        textPaint.setAlpha((int) (animProgress * 255));
        textPaint.setStrokeWidth(0);
        textPaint.setTextSize(14f * density);
        textPaint.setTypeface(FontManager.getInstance().getTypeface());
        // Moving back by marginX puts x at the canvas edge, so ninePatchLeft centres the label
        // under the left box: marginX + previewWidth/2 - textWidth/2.
        canvas.translate(-marginX, strokeWidth * 2 + previewHeight + labelOffset);
        float textWidth = textPaint.measureText(recommendText) + labelBackground.getWidth() + titlePadding * 2;
        int ninePatchLeft = (int) (marginX + previewWidth / 2f - textWidth / 2);
        // The label slides up from 25dp below its place to 0 as its progress goes from 0 to 1,
        // e.g. at 0.6 it is 10dp low.
        float offset = (1 - animProgress) * 25;
        Rect dstRect = new Rect(ninePatchLeft,
                (int) (offset * density),
                (int) (ninePatchLeft + textWidth),
                (int) (offset * density + labelBackground.getHeight())
        );
        labelBackground.draw(canvas, dstRect, textPaint);
        // The text starts half the nine-patch width plus the padding inside the background; the
        // baseline is 14dp, the text size, plus the slide offset.
        canvas.drawText(recommendText, ninePatchLeft + labelBackground.getWidth() / 2 + titlePadding, 14f * density + offset * density, textPaint);
        canvas.restore();
        textPaint.setStrokeWidth(strokeWidth);
        // Advances one full box width plus the gap: previewWidth + 2 x stroke + gap, e.g. 456 + 6
        // + 42 = 504px.
        canvas.translate(previewWidth + strokeWidth * 2 + gapWidth, 0);
        canvas.save();
        // The right box starts stagger later than the left box, at 0.45 instead of 0.3.
        animProgress = AnimationProgress.computeElapsedFraction(animStartNanos, 0.3f + staggerDelay, 0.3f);

        if (animProgress >= 0 && animProgress < 1) {
            float scale2 = overshootInterpolator.getInterpolation(animProgress) * 0.2f + 0.8f;
            textPaint.setAlpha((int) (animProgress * 255));
            canvas.scale(scale2, scale2, previewWidth * 0.5f, previewHeight * 0.5f);
        } else {
            textPaint.setAlpha(255);
            canvas.scale(1, 1, previewWidth * 0.5f, previewHeight * 0.5f);
        }

        // Uses the same press value as the left box, which is computed once above; only the
        // pressed box applies it.
        if (rightPressed) {
            float pressScale = 0.95f + scale * 0.05f;
            canvas.scale(pressScale, pressScale, previewWidth * 0.5f, previewHeight * 0.5f);
        }


        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(strokeWidth);
        if (recommendChosen) {
            canvas.drawRect(borderRect, textPaint);
        }
        textPaint.setStyle(Paint.Style.FILL);
        canvas.translate(strokeWidth, strokeWidth);
        canvas.save();
        canvas.clipRect(previewRect);
        canvas.drawBitmap(wallpaperBitmap, wallpaperMatrix, textPaint);
        canvas.restore();
        canvas.translate(-strokeWidth, -strokeWidth);
        if (recommendChosen) {
            canvas.drawBitmap(selectIconBitmap, 0, 0, textPaint);
        }
        canvas.translate(strokeWidth, strokeWidth);

        if (rightPressed) {
            dimPaint.setAlpha((int) ((1 - scale) * 0.2 * 255));
            canvas.drawRect(previewRect, dimPaint);
        }
        canvas.restore();
        // The right label starts at 2 x stagger + 0.6, i.e. 0.9, and keeps the 14dp text size set
        // for the left label.
        animProgress = AnimationProgress.computeElapsedFraction(animStartNanos, staggerDelay + staggerDelay + 0.3f + 0.3f, 0.3f);
        canvas.save();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAlpha((int) (animProgress * 255));
        textPaint.setStrokeWidth(0);
        textPaint.setTypeface(FontManager.getInstance().getTypeface());
        // Centres the label horizontally within the right box's outer width.
        int currentTextWidth = (int) ((previewWidth + strokeWidth * 2 - textPaint.measureText(currentText)) / 2f);
        canvas.translate(currentTextWidth, strokeWidth * 2 + previewHeight + labelOffset);
        canvas.drawText(currentText, 0, 14f * density + (1 - animProgress) * 25 * density, textPaint);
        canvas.restore();
        // Returns to the canvas state from before the translate to the left box, so the button is
        // drawn in screen coordinates.
        canvas.restore();

        // --- 绘制“下一步”按钮 ---
        drawSelectButton(canvas);
        AppLog2.info(StringLookup.decode(""),StringLookup.decode("") + System.currentTimeMillis());
    }

    /**
     * Draws the rounded button and its centred label, then the shimmer band, all fading in with
     * the same delay as the right label. It does nothing when the application context is missing.
     */
    private void drawSelectButton(Canvas canvas) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            canvas.save();
            float animProgress = AnimationProgress.computeElapsedFraction(animStartNanos, staggerDelay + staggerDelay + 0.3f + 0.3f, 0.3f);

            textPaint.setAlpha((int) (animProgress * 255));
            final float textSize = 16f * density;
            textPaint.setTextSize(textSize);
            textPaint.setColor(Color.WHITE);
            textPaint.setStyle(Paint.Style.FILL);

            final float text_len = textPaint.measureText(nextText);
            canvas.drawRoundRect(selectButtonRectF, 2 * density, 2 * density, textPaint);
            textPaint.setColor(Color.parseColor(StringLookup.decode("")));
            final Paint.FontMetricsInt fmInt = textPaint.getFontMetricsInt();
            // Centres the text vertically: with top 2000, bottom 2144 and font metrics top -45,
            // bottom 12, the baseline is (4144 - 12 + 45) / 2 = 2088.
            final int baseLine = (selectButtonRect.bottom + selectButtonRect.top
                    - fmInt.bottom - fmInt.top) / 2;

            canvas.drawText(
                    nextText,
                    selectButtonRect.centerX() - text_len / 2,
                    baseLine,
                    textPaint
            );
            drawShimmerOverlay(canvas);
            canvas.restore();
        }
        final Set<String> paramSet = new HashSet<>();
        paramSet.add(StringLookup.decode(""));
        paramSet.add(StringLookup.decode(""));
        paramSet.add(StringLookup.decode(""));
        if (paramSet.isEmpty()) {
            return;
        }

        paramSet.add(StringLookup.decode(""));
    }

    /**
     * Moves the shine across the button using the shimmerProgress from drawGlint. The bitmap
     * starts one shimmer width left of the button and is drawn only once its x has reached the
     * button's left edge. It needs shimmerBitmap from prepareWallpaperBitmap.
     */
    private void drawShimmerOverlay(Canvas canvas) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        shimmerX = selectButtonRect.left + shimmerProgress * selectButtonRect.width() - shimmerBitmap.getWidth();
        if (scaledThumbBitmap == null) {
            // Scaled to 58.5dp by the button height only on the first call.
            scaledThumbBitmap = Bitmap.createScaledBitmap(shimmerBitmap, (int) (58.5*density), selectButtonRect.height(), false);
        }
        if (shimmerX >= selectButtonRect.left) {
            overlayPaint.setAlpha(20);
            canvas.drawBitmap(scaledThumbBitmap, shimmerX, selectButtonRect.top, overlayPaint);
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Sweeps a faint diagonal band across the left preview. After each restart, progress stays at
     * 0 for a 1.2 offset and then moves over 1.2 with ease-in-out. The clip, rotation and
     * translate are left on the canvas for the caller's restore to remove.
     */
    private void drawGlint(Canvas canvas) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if (sweepStartTime == 0) {
            sweepStartTime = System.nanoTime();
            // The band restarts 30dp left of the origin, with a height of 30dp plus the preview
            // diagonal.
            glintRect.set(
                    (int) -(30 * density),
                    0,
                    0,
                    (int) (30 * density + Math.sqrt(previewWidth * previewWidth + previewHeight * previewHeight))
            );
        }

        shimmerProgress = AnimationProgress.computeElapsedFraction(sweepStartTime, 1.2f, 1.2f);
        //不匀速效果，更自然
        shimmerProgress = accelerateInterpolator.getInterpolation(shimmerProgress);
        if (shimmerProgress != 0) {
            // Reaching 1 clears the start time, so the next frame restarts the sweep and waits out
            // the offset again.
            if (shimmerProgress == 1) {
                sweepStartTime = 0;
            }
            // The band moves along its own height: at progress 0.5 with a 1178px height and
            // density 3, left = -90 + 589 = 499.
            glintRect.left = (int) (-30 * density + glintRect.height() * shimmerProgress);
            glintRect.right = (int) (glintRect.left + 30 * density);
            canvas.clipRect(previewRect);
            canvas.rotate(45);
            // Math.sin takes radians, so sin(45) is about 0.851 and the band is shifted up by
            // about 0.85 x previewWidth.
            canvas.translate(0, -(int) (Math.sin(45) * previewWidth));
            // Alpha falls from 0.2 x 255 = 51 at the start to about 1 at the end of the sweep.
            textPaint.setAlpha((int) ((0.2f - 0.195f * shimmerProgress) * 255));
            canvas.drawRect(glintRect, textPaint);
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    private void drawTitle(Canvas canvas) {
        int counter = 0;
        for (int i = 0; i <= 5; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        // Uses the same timing as the scrim; the baseline slides from the title top minus 7.5dp to
        // plus 19dp, e.g. -22.5px to +57px at density 3.
        float animProgress = AnimationProgress.computeElapsedFraction(animStartNanos, 0.3f, 0.6f);
        textPaint.setStrokeWidth(0);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(19 * density);
        textPaint.setAlpha((int) (255 * animProgress));
        textPaint.setTypeface(FontManager.getInstance().getTypeface());
        int recommendTextWidth = (int) textPaint.measureText(chooseText);
        // Centres the title using the canvas width, not the stored screen width.
        int textLeft = (canvas.getWidth() - recommendTextWidth) / 2;
        float initY = (float) (wallpaperTitleTop + (animProgress * 26.5 + -7.5) * density - screenHeight * 0f);
        canvas.drawText(chooseText, textLeft, initY, textPaint);
        AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));
    }

    @Override
    public void setState(int screenWidth, int width, int height) {
        this.centerX = 1f * width / 2f;
        this.centerY = height / 2;
    }
}

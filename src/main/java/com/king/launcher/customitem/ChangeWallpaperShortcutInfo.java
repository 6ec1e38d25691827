/*
 * A launcher shortcut that, when attached, spins a ring over its own icon while a wallpaper is
 * fetched, then eases the ring to rest and applies what was fetched. onAttach resets the result
 * fields, starts the spin through startRotation and gives a WallpaperResultCallback to
 * WallpaperLoader. The callback sets cancelRequested and keeps a successful result. The spin loop
 * sees that flag and calls stopRotation, whose deceleration ends in cleanUp. cleanUp sets the
 * wallpaper and unregisters from the launcher. The wallpaperStarted and returning flags keep the
 * start and stop paths from running twice, and selection and finish events go through updateState.
 */
package com.king.launcher.customitem;

import app.util.AnimationHelper;
import app.util.AppLog2;
import app.util.BackPressHandler;
import app.util.BaseShortcutInfo;
import app.util.Callbacks;
import app.util.DebugLog;
import app.util.EventReporter4;
import app.util.FolderController;
import app.util.IconCache;
import app.util.IconSizeHelper;
import app.util.LauncherCore;
import com.king.launcher.Launcher;
import app.util.MainExecutor;
import app.util.StringLookup;
import app.util.TaskManager2;
import app.util.ThemeManager;
import util.WallpaperLoader;
import app.util.WallpaperSetter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.widget.Toast;

import com.king.launcher.BubbleTextView;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.view.LayoutInflater;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLViewPager;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own picker, selection, touch and page-change listener, so the same instance is
 * registered with and removed from the launcher.
 */
public class ChangeWallpaperShortcutInfo extends BaseShortcutInfo
        implements Launcher.PickerListener, Callbacks.SelectCallback,
        BackPressHandler.TouchCallback, GLViewPager.OnPageChangeListener {

    /**
     * 10 seconds expressed in milliseconds (10000), passed as the last argument of
     * ThreadManager.postDelayed when the preload is scheduled in inflateView.
     */
    private static final long WALLPAPER_TIMEOUT = TimeUnit.SECONDS.toMillis(10);
    /**
     * Computed once at class load and returned by getKey2.
     */
    public static final String shortcutId = StringLookup.decode("");

    /**
     * Stays zero until the first startRotation, which copies the label view's width; the preview
     * is centred horizontally against it.
     */
    private int iconWidth;
    private WallpaperPreviewView previewView;
    /**
     * Current ring angle in degrees, written by the spin loop; stopRotation plans its deceleration
     * from this value.
     */
    private float rotation;
    private ValueAnimator animator;
    /**
     * Number of finished 500 ms repeats, so total spin time is 500 * rotationCycles plus the
     * current play time.
     */
    private int rotationCycles;
    private WallpaperLoader.Request resultCallback;

    /**
     * Set in startRotation once a launcher is present and cleared in cleanUp; onAttach starts
     * nothing while it is true.
     */
    private boolean wallpaperStarted = false;
    /**
     * True while the deceleration plays, so further stopRotation calls do not start a second one.
     */
    private boolean returning = false;
    /**
     * Set on the main thread by the result callback for every result code; the spin loop polls it.
     */
    private boolean cancelRequested = false;
    private boolean hasPendingResult = false;
    /**
     * Set by updateState, and also stops the error toast from showing when a load fails.
     */
    private boolean pickerShown = false;
    /**
     * True when the item's container id is not -100 or -101; onPageSelected clears it, and cleanUp
     * disables the pager only if it is still set.
     */
    private boolean pagerActive = false;

    private Object pendingResult;
    /**
     * Shadows the inherited long container field, which is why startRotation reads super.container
     * for the id.
     */
    private GLFrameLayout container;

    /**
     * Square overlay drawn over the icon: a background layer holding a rotating ring and a fixed
     * arrow. Theme bitmaps at index 1, 2 and 0 replace the background, ring and arrow, and bundled
     * drawables are used when a bitmap is missing.
     */
    class WallpaperPreviewView extends GLFrameLayout {

        private GLFrameLayout backgroundLayer;
        private GLImageView ringImage;
        private GLImageView arrowImage;
        private int previewSize;
        private float density;

        /**
         * One shared match-parent, centred params instance, used for both ring and arrow when no
         * shrinking is needed.
         */
        private GLFrameLayout.LayoutParams centerParams =
                new GLFrameLayout.LayoutParams(-1, -1);
        {
            centerParams.gravity = Gravity.CENTER;
        }

        public WallpaperPreviewView(Context context, int[] position) {
            super(context, null);

            // The offset is always {0, 0}, so the margins come only from centring and padding.
            int[] offset = new int[]{0, 0};
            Bitmap[] themeBitmaps = ThemeManager.getInstance().getWallpaperBitmaps();

            density = context.getResources().getDisplayMetrics().density;
            previewSize = IconSizeHelper.getInstance().getIconSize();

            // For example, iconWidth 150 and previewSize 120 give a left margin of 15.
            int centeredLeft = (iconWidth - previewSize) / 2;

            Rect bgPadding = new Rect();
            // The padding of the label view's drawable at index 1 is added to the top margin so
            // the square sits over the icon rather than at the view's top edge.
            view.getDrawables()[1].getPadding(bgPadding);

            int topPos = offset[1] + view.getPaddingTop() + bgPadding.top;

            backgroundLayer = new GLFrameLayout(context);

            if (themeBitmaps != null && themeBitmaps[1] != null) {
                backgroundLayer.setBackground(new BitmapDrawable(themeBitmaps[1]));
            } else {
                backgroundLayer.setBackgroundResource(R.drawable.change_wallpaper_bg);
            }

            GLFrameLayout.LayoutParams bgParams =
                    new GLFrameLayout.LayoutParams(previewSize, previewSize);
            bgParams.leftMargin = offset[0] + centeredLeft;
            bgParams.topMargin = topPos;
            addView(backgroundLayer, bgParams);

            // Artwork is sized for a 55 dp square. For example, density 2 and previewSize 88 give
            // 88 / 110 = 0.8, so a 47 dp ring (94 px) is drawn at 75 px.
            float scaleRatio = previewSize / (55 * density);

            // Default ring size is 47 dp. A theme bitmap replaces it with its own pixel size
            // before scaling.
            float ringW = 47 * density;
            float ringH = 47 * density;
            ringImage = new GLImageView(context);

            if (themeBitmaps != null && themeBitmaps[2] != null) {
                ringImage.setImageBitmap(themeBitmaps[2]);
                ringW = themeBitmaps[2].getWidth();
                ringH = themeBitmaps[2].getHeight();
            } else {
                ringImage.setImageResource(R.drawable.change_wallpaper_color);
            }

            ringImage.setScaleType(GLImageView.ScaleType.CENTER);

            // Below ratio 1 the image is forced to the scaled size with FIT_XY. Otherwise CENTER
            // shows it at natural size without scaling.
            if (scaleRatio < 1.0F) {
                ringImage.setScaleType(GLImageView.ScaleType.FIT_XY);
                GLFrameLayout.LayoutParams ringParams =
                        new GLFrameLayout.LayoutParams((int) (ringW * scaleRatio),
                                (int) (ringH * scaleRatio));
                ringParams.gravity = Gravity.CENTER;
                backgroundLayer.addView(ringImage, ringParams);
            } else {
                ringImage.setScaleType(GLImageView.ScaleType.CENTER);
                backgroundLayer.addView(ringImage, centerParams);
            }

            // Default arrow size is 25 by 31 dp, scaled by the same ratio as the ring.
            float arrowW = 25 * density;
            float arrowH = 31 * density;
            arrowImage = new GLImageView(context);

            if (themeBitmaps != null && themeBitmaps[0] != null) {
                arrowImage.setImageBitmap(themeBitmaps[0]);
                arrowW = themeBitmaps[0].getWidth();
                arrowH = themeBitmaps[0].getHeight();
            } else {
                arrowImage.setImageResource(R.drawable.change_wallpaper_arrow);
            }

            if (scaleRatio < 1.0F) {
                arrowImage.setScaleType(GLImageView.ScaleType.FIT_XY);
                GLFrameLayout.LayoutParams arrowParams =
                        new GLFrameLayout.LayoutParams((int) (arrowW * scaleRatio),
                                (int) (arrowH * scaleRatio));
                arrowParams.gravity = Gravity.CENTER;
                backgroundLayer.addView(arrowImage, arrowParams);
            } else {
                arrowImage.setScaleType(GLImageView.ScaleType.CENTER);
                backgroundLayer.addView(arrowImage, centerParams);
            }
        }
    }

    /**
     * Receives the loader's outcome and posts every state change through MainExecutor.runOnMain.
     * Code 1 stores the result to apply. Any other code shows an error toast unless the picker was
     * already handled, and code 3 also writes a debug log.
     */
    public class WallpaperResultCallback extends WallpaperLoader.Request {
        @Override
        public void onResult(final int resultCode, final Object result) {
            MainExecutor.runOnMain(new Runnable() {
                @Override
                public void run() {
                    // Set for every outcome, so the ring stops whether the load worked or failed.
                    cancelRequested = true;

                    if (resultCode == 1) {
                        hasPendingResult = true;
                        pendingResult = result;
                    } else {
                        if (resultCode == 3) {
                            DebugLog.debug(StringLookup.decode(""),
                                    StringLookup.decode(""));
                        }

                        if (!pickerShown) {
                            Toast.makeText(LauncherCore.getInstance().getContext(),
                                    R.string.changewallpaper_toast_text_error,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    EventReporter4.getInstance().logEvent(false,
                            StringLookup.decode(""),
                            StringLookup.decode(""), "",
                            StringLookup.decode(""),
                            StringLookup.decode(
                                    hasPendingResult ? "" : ""));
                }
            });

            // Runs in the calling thread right after posting, before the posted runnable may have
            // run.
            resultCallback = null;
        }
    }

    /**
     * Initialises TaskManager2, schedules a loader preload 10 s later, inflates the icon layout
     * and keeps its label view and animation container. The timestamp string is never empty, so
     * the root, tagged with this item, is always returned.
     */
    @Override
    public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
        AppLog2.error(StringLookup.decode(""),
                StringLookup.decode(""));

        TaskManager2.getInstance().init(LauncherApplication.getInstance());

        ThreadManager.postDelayed(0, new Runnable() {
            @Override
            public void run() {
                WallpaperLoader.getInstance().preload();
            }
        }, WALLPAPER_TIMEOUT);

        GLView root = LayoutInflater.from(context).inflate(
                R.layout.changewallpaper_icon, parent, false);

        view = (BubbleTextView) root.findViewById(R.id.bubble_textview);
        container = (GLFrameLayout) root.findViewById(R.id.animat_view);

        view.applyItem(this, iconCache);

        root.setTag(this);

        String token = StringLookup.decode("");
        String ts = String.valueOf(System.currentTimeMillis());
        return (TextUtils.isEmpty(token) && TextUtils.isEmpty(ts)) ? null : root;
    }

    @Override
    public void onAttach(Context context) {
        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode("") + System.currentTimeMillis());

        // Clears any earlier result first, so a stale result is not applied. startRotation resets
        // cancelRequested to false, so it runs before the load is requested. If no launcher is
        // available, startRotation starts nothing, but the load is still requested.
        if (!wallpaperStarted) {
            hasPendingResult = false;
            pendingResult = null;
            pickerShown = false;

            startRotation();

            resultCallback = new WallpaperResultCallback();
            WallpaperLoader.getInstance().load(resultCallback);

            EventReporter4.getInstance().logEvent(false,
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode(""), "");
        }

        // Logs each decoded entry. Exceptions are printed and swallowed so attaching continues.
        try {
            ArrayList<String> appList = new ArrayList<>(10);
            appList.add(StringLookup.decode(""));
            appList.add(StringLookup.decode(""));
            appList.add(StringLookup.decode(""));

            int count = appList.size();
            if (count == 0) {
                return;
            }
            for (int i = 0; i < count; i++) {
                AppLog2.infoDefault("" + appList.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getLabel() {
        return StringLookup.decode("");
    }

    @Override
    public Drawable createDrawable(Context context, IconCache iconCache) {
        // Without an icon cache no drawable is produced.
        if (iconCache != null) {
            return iconCache.loadIcon(context.getResources(), R.drawable.change_wallpaper);
        }
        return null;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.changewallpaper);
    }

    /**
     * The labelled block lets a logging failure skip the whole spin setup while still reaching the
     * final debug log.
     */
    private void startRotation() {
        setup: {
            try {
                ArrayList<String> appList = new ArrayList<>(3);
                appList.add(StringLookup.decode(""));
                appList.add(StringLookup.decode(""));
                appList.add(StringLookup.decode(""));

                int count = appList.size();
                if (count == 0) {
                    break setup;
                }
                for (int i = 0; i < count; i++) {
                    AppLog2.infoDefault("" + appList.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break setup;
            }

            int[] viewPos = new int[2];
            view.getLocationOnScreen(viewPos);

            Launcher launcher = LauncherCore.getInstance().getCallback();

            if (launcher != null) {
                launcher.getSelectionManager().addSelectCallback(this);
                launcher.addTouchCallback(this);
                launcher.setPickerListener(this);

                // No page listener is added for container ids -100 and -101. Any other container
                // also gets the folder controller's page-change listener.
                if (super.container == -100L || super.container == -101L) {
                    pagerActive = false;
                } else {
                    pagerActive = true;
                    FolderController folderCtrl = launcher.getFolderController();
                    if (folderCtrl != null) {
                        folderCtrl.addOnPageChangeListener(this);
                    }
                }

                wallpaperStarted = true;
                returning = false;
                cancelRequested = false;

                rotationCycles = 0;
                rotation = 0.0F;

                if (iconWidth == 0) {
                    iconWidth = view.getWidth();
                }

                // The launcher serves as the Context for the preview view.
                previewView = new WallpaperPreviewView(launcher, viewPos);
                container.addView(previewView, new GLViewGroup.LayoutParams(-1, -1));

                animator = AnimationHelper.createFloatAnimator(view, new float[]{0.0F, 1.0F});
                animator.setDuration(500);
                // Each 500 ms repeat raises rotationCycles. With 10000 repeats the spin ends on
                // its own after about 5000 s, and onAnimationEnd then stops it.
                animator.setRepeatCount(10000);

                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        long elapsed = 500L * rotationCycles + animation.getCurrentPlayTime();

                        // Accelerate during the first 500 ms, then spin at constant speed
                        if (elapsed < 500L) {
                            // At t = 500 this gives 1.26 * 250000 / 1000 = 315 degrees, and the
                            // speed 2 * 1.26 * t / 1000 has reached 1.26 degrees per ms. The
                            // constant branch therefore joins with no jump in angle or speed (1260
                            // degrees per second, 3.5 turns).
                            rotation = 1.26F * elapsed * elapsed / 1000.0F;
                        } else {
                            // A result is only acted on after the first 500 ms, so the speed-up
                            // always completes.
                            if (cancelRequested) {
                                // cancel() fires onAnimationEnd, which already calls stopRotation.
                                // The explicit call that follows finds returning set and starts no
                                // second deceleration.
                                animation.cancel();
                                stopRotation();
                                return;
                            }
                            rotation = 315.0F + 1.26F * (elapsed - 500L);
                        }
                        previewView.ringImage.setRotation(rotation);
                    }
                });

                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        rotationCycles++;
                        if (cancelRequested) {
                            animation.cancel();
                            stopRotation();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        stopRotation();
                    }
                });

                animator.start();
            }
        }

        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    /**
     * Plays a deceleration that ends on a whole turn. Its end resets the ring and calls cleanUp.
     */
    private void stopRotation() {
        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode("") + System.currentTimeMillis());

        if (!returning) {
            returning = true;

            // Decelerate to a full turn that lies at least 945 degrees ahead
            float startAngle = rotation;
            // Truncation puts the target at a multiple of 360 more than 585 and at most 945
            // degrees ahead. For example, start 400 gives 1345 / 360 → 3, so the target is 1080,
            // 680 degrees ahead.
            float targetAngle = (float) (360 * (int) ((startAngle + 945.0F) / 360.0F));
            // Twice the distance over 1.26 gives a uniform slowdown that starts at the spin speed
            // of 1.26 degrees per ms. For a 680 degree distance that is 1079 ms.
            final long duration = (long) (2.0F * (targetAngle - startAngle) / 1.26F);

            animator = AnimationHelper.createFloatAnimator(view, new float[]{0.0F, 1.0F});
            animator.setDuration(duration);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    long remaining = duration - animation.getCurrentPlayTime();
                    if (remaining < 0L) remaining = 0L;
                    // When remaining equals duration this is target minus 1.26 * duration / 2,
                    // which is the start angle. It then eases to the target with zero speed at the
                    // end.
                    float progress = targetAngle - 1.26F * remaining * remaining / (duration * 2);
                    previewView.ringImage.setRotation(progress);
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    returning = false;
                    // The target is a multiple of 360, so resetting to 0 causes no visible jump.
                    previewView.ringImage.setRotation(0.0F);
                    cleanUp();
                }
            });

            animator.start();
        }

        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            String pkg = ctx.getPackageName();
            if (pkg == null) {
                // intentionally empty
            }
        }
    }

    private void cleanUp() {
        try {
            HashSet<String> handlerActions = new HashSet<>(7);
            handlerActions.add(StringLookup.decode(""));
            handlerActions.add(StringLookup.decode(""));

            if (!handlerActions.isEmpty()) {
                handlerActions.add(StringLookup.decode(""));

                // Cleared before the launcher check, so a later onAttach can start again even when
                // teardown is skipped.
                wallpaperStarted = false;
                Launcher launcher = LauncherCore.getInstance().getCallback();

                if (launcher != null && previewView != null) {
                    // A result is expected as an array holding a ByteArrayInputStream at index 0
                    // and a Pair of width and height at index 1. A wrong shape throws inside the
                    // try, is printed, and the stream is still closed in finally.
                    if (hasPendingResult && pendingResult instanceof Object[]) {
                        Object[] resultArray = (Object[]) pendingResult;
                        ByteArrayInputStream wallpaperStream = null;
                        try {
                            wallpaperStream = (ByteArrayInputStream) resultArray[0];
                            Pair<Integer, Integer> dimensions = (Pair<Integer, Integer>) resultArray[1];
                            WallpaperSetter.applyStreamWallpaper(launcher,
                                    false, wallpaperStream, -1, -1, true, false);
                            WallpaperManager.getInstance(launcher)
                                    .suggestDesiredDimensions(dimensions.first, dimensions.second);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (wallpaperStream != null) {
                                    wallpaperStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The result is dropped whether or not applying it worked.
                    hasPendingResult = false;
                    pendingResult = null;

                    // Removes the preview and undoes the selection, picker and page registrations
                    // made in startRotation.
                    launcher.hidePicker(this);
                    container.removeView(previewView);
                    launcher.getSelectionManager().removeSelectCallback(this);
                    launcher.setPickerListener(null);

                    FolderController folderCtrl = launcher.getFolderController();
                    if (folderCtrl != null) {
                        folderCtrl.removeOnPageChangeListener(this);
                    }

                    if (pagerActive) {
                        launcher.setPagerEnabled(false);
                    }
                }
            }

            BaseApplication.getAppContext();
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * While a spin is running and the picker has not yet been handled, marks it handled and hides
     * the picker. This happens at most once per start, because onAttach resets pickerShown.
     */
    private void updateState() {
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null || ctx.getPackageName() != null) {
            Launcher launcher = LauncherCore.getInstance().getCallback();
            if (wallpaperStarted && !pickerShown) {
                pickerShown = true;
                if (launcher != null) {
                    launcher.hidePicker(this);
                }
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(
                    StringLookup.decode(""));
        }
    }

    /**
     * Routes a finish request into updateState and always returns false.
     */
    @Override
    public boolean onFinishRequested(String status) {
        updateState();
        return false;
    }

    /**
     * Any selection event goes through updateState; deselection does nothing.
     */
    @Override
    public void onSelect(int position, int total, boolean isNearby, boolean isNeighbour, boolean isCurrent) {
        updateState();
    }

    @Override
    public void onDeselect(int position, int total, boolean isNearby, boolean isNeighbour, boolean isCurrent) {
    }

    @Override
    public void onDetached(boolean resetRotation) {
        String token = StringLookup.decode("");
        int tokenLen = token.length();
        StringBuilder mirrored = new StringBuilder(
                token + StringLookup.decode(""));
        int reverseIdx = tokenLen - 1;
        while (reverseIdx >= 0) {
            mirrored.append(token.charAt(reverseIdx));
            reverseIdx--;
        }

        String check = mirrored.toString();
            updateState();
            // When resetRotation is false, the preview leaves the container at once. Otherwise it
            // stays until cleanUp removes it.
            if (!resetRotation && container != null && previewView != null) {
                container.removeView(previewView);
            }

        BaseApplication.getAppContext();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int page) {
        // After a page change cleanUp no longer calls setPagerEnabled(false).
        pagerActive = false;
    }

    @Override
    public void onPageScrolled(int page, float offset, int offsetPixels) {
    }

    @Override
    public void initExtras() {
        Resources res = LauncherCore.getInstance().getContext().getResources();
        // Builds a new Bundle on every call, replacing earlier extras, with the value 16 and the
        // toolbox label under decoded keys.
        extras = new Bundle();
        extras.putInt(StringLookup.decode(""), 16);
        extras.putString(StringLookup.decode(""),
                res.getString(R.string.toolbox));
    }

    @Override
    public String getKey2() {
        return shortcutId;
    }
}

/*
 * Shows a battery scan screen: a scanning animation sized to two fifths of the screen height, a
 * progress bar with a percentage and a scanning label. Callers add package names, then set the
 * completion listener, which starts a worker thread that loads and resizes each app icon and posts
 * the list back through the handler. showIcons hands the bitmaps to the scanning view and animates
 * progress to 99%. completeScan animates the rest to 100% and asks the scanning view to finish.
 * The listener installed in setDuration then calls the completion listener. stop tears down the
 * animation, pending posts and the scanning view.
 */
package com.king.launcher.extrascreen.battery;

import app.util.AnimationCallback;
import app.util.DensityUtils;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BatteryScanningLayout extends RelativeLayout {

    RadoScanningView scanningView;


    ProgressBar progressBar;

    View scanningText;
    TextView progressText;
    View progressTextLayout;

    private ValueAnimator progressAnimator;
    /**
     * Used by showIcons for the 0-to-99% run; changed only by a positive value in setDuration.
     */
    private long scanDuration = 3000L; // 默认3秒

    /**
     * Holds the screen density, not a pixel size; loadAppIcon uses it only to choose between 16dp
     * and 50dp icons.
     */
    private float iconSize;

    /**
     * Read by the worker thread in loadIcons, so packages should be added before
     * setCompletionListener starts it.
     */
    List<String> packageNames = new ArrayList<>();

    /**
     * Bound to the looper of the thread that built the view, which is where posted icon lists are
     * shown.
     */
    Handler handler = new Handler();

    AnimationCallback completionListener;


    public BatteryScanningLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    private void setupViews(Context context) {
        Context restoredContext = BaseApplication.getAppContext();
        if (restoredContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            LayoutInflater.from(context).inflate(R.layout.boost_tag_app_standby_scanning_layout, this);
            progressBar = findViewById(R.id.battery_item_progress);

            progressText = findViewById(R.id.progressText);
            progressTextLayout = findViewById(R.id.progressTextLayout);
            scanningText = findViewById(R.id.battery_scanning_text);
            scanningView = findViewById(R.id.scanningView);
            int heightPixels = DensityUtils.getHeightPixels(getContext());
            ViewGroup.LayoutParams layoutParams = scanningView.getLayoutParams();
            // Example: a 2000px-tall screen gives the scanning view 800px.
            layoutParams.height = 2 * heightPixels / 5;
            scanningView.setLayoutParams(layoutParams);
            iconSize = DensityUtils.getDensity(context);
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }
    public void setDuration(long duration) {
        int taskScheduled = 0;
        for (int taskCounter = 0; taskCounter <= 1; taskCounter ++){
            if(taskScheduled / 2 == 0) {
                taskScheduled = taskScheduled - 1;
            }else {
                taskScheduled = taskScheduled + 1;
            }
        }
        // 设置动画持续时间
        if (duration > 0) {
            this.scanDuration = duration;
        }
        // This is the only place the scanning view gets its finish listener, so setDuration must
        // run before the scan can complete.
        scanningView.setListener(new AnimationCallback() {
            @Override
            public void onComplete() {
                // Notifies the caller before the scanning view frees its bitmaps.
                completionListener.onComplete();
                scanningView.recycleItems();
            }
        });
        Context restoredContext = BaseApplication.getAppContext();
        if (restoredContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }
    public void stop() {
        Context restoredContext = BaseApplication.getAppContext();
        if (restoredContext != null) {
            AppLog2.infoDefault(restoredContext.getPackageName());
        }
        if (scanningView != null) {
            scanningView.recycleItems();
            // Destroying the scanning view and then clearing the handler keeps a still-pending
            // showIcons post from reaching it.
            scanningView.destroy();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // 移除所有监听器
        if (progressAnimator != null) {
            // Listeners are removed before cancel, because cancel fires onAnimationEnd, which
            // would otherwise call requestFinish during teardown.
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
            // Cleared so a later completeScan or showIcons builds a fresh animator.
            progressAnimator = null;
        }
        int counter = 0;
        for (int taskCounter = 0; taskCounter < 7; taskCounter ++){
            if(counter / 2 == 0) {
                counter = counter - 1;
            }else {
                counter = counter + 1;
            }
        }
    }

    public void completeScan() {
        int currentProgress = 0;
        for(int iteration = 0; iteration < 8; iteration++) {
            if (currentProgress / 2 == 0) {
                currentProgress = currentProgress - 1;
            } else {
                currentProgress = currentProgress + 1;
            }
        }

        if (progressBar.getProgress() != 100) {
            if (progressAnimator != null) {
                // Stops the running 0-to-99% animator so two animators do not both drive the bar.
                progressAnimator.cancel();
            }
            // 15ms per remaining percent: at 60%, 40 points take 600ms.
            long duration = 15L * (100 - progressBar.getProgress());
            Animator.AnimatorListener listener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (scanningView != null) {
                        // The scanning view is told to finish only once the bar reaches 100%.
                        scanningView.requestFinish();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
            // The start fraction divides by 100, matching the check against 100 above: progress 60
            // starts at 0.6 and ends at 1.0.
            progressAnimator = createProgressAnimator(progressBar.getProgress() / 100.0f, 1.0f, duration, 0, listener);
            progressAnimator.start();
        } else {
            // Already at 100%, so the scanning view can finish at once.
            scanningView.requestFinish();
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void addPackages(List<String> packages) {
        // Appends as given; duplicates are kept and loaded once per entry.
        packageNames.addAll(packages);
    }

    public void setCompletionListener(AnimationCallback listener) {
        this.completionListener = listener;
        // Icon loading starts here, so the package list must be complete first.
        loadIcons();
    }

    private void loadIcons(){
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        new Thread(StringDecoder.decode("")) {
            @Override
            public void run() {
                List<Bitmap> icons = new ArrayList<>();
                DisplayMetrics dm = LauncherApplication.getInstance().getResources().getDisplayMetrics();
                int densityDPI = dm.densityDpi;
                for (String pkg : packageNames) {
                    Bitmap icon = loadAppIcon(pkg, iconSize);
                    if (null == icon) {
                        continue;
                    }
                    // When the icon width is more than 5px off the size DensityUtils gives for
                    // this dpi, the icon is scaled to 4/5 of that size above 480dpi, 1/4 at 160dpi
                    // or below, and 2/3 otherwise. If the size were 120 at 320dpi, the icon
                    // becomes 80x80.
                    int size = DensityUtils.mapDpiToSize(densityDPI);
                    if (Math.abs(icon.getWidth() - size) > 5) {
                        if (densityDPI > 480) {
                            size = size * 4 / 5;
                            icon = scaleBitmap(icon, size, size);
                        } else if (densityDPI <= 160) {
                            size = size / 4;
                            icon = scaleBitmap(icon, size, size);
                        } else {
                            size = size * 2 / 3;
                            icon = scaleBitmap(icon, size, size);
                        }
                        icons.add(icon);
                    } else {
                        // Within 5px, the icon is loaded again and that copy is added unscaled.
                        Bitmap battery_scan_effect_icon = loadAppIcon(pkg, iconSize);
                        icons.add(battery_scan_effect_icon);
                    }
                }
                // Views are only touched on the handler's thread, so the finished list is posted
                // there.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showIcons(icons);
                    }
                });
            }
        }.start();
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

    }
    private static  Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        Context restoredContext = BaseApplication.getAppContext();
        if (restoredContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            // Opaque drawables get RGB_565, which has no alpha channel; all others keep alpha with
            // ARGB_8888. A drawable with no intrinsic size reports -1, and createBitmap then
            // throws, which loadAppIcon's catch absorbs.
            bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set or the drawable does not fill the bitmap.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return bitmap;
    }
    /**
     * Returns null for null input and the input unchanged when either size is 0. Otherwise the
     * original is recycled only when createScaledBitmap returned a different object. If scaling
     * throws, bmp stays null and the original bitmap is returned.
     */
    static Bitmap scaleBitmap(Bitmap bitmap, int new_width, int new_height) {
        if (bitmap == null) {
            bitmap = null;
        } else {
            Bitmap bmp = bitmap;
            if (new_width != 0 && new_height != 0) {
                bmp = null;
                try {
                    bmp = Bitmap.createScaledBitmap(bitmap, new_width, new_height, true);
                    if (bmp != bitmap) {
                        bitmap.recycle();
                    }
                    bitmap = bmp;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != bmp) {
                bitmap = bmp;
            }
        }
        List<String> branches = new ArrayList<String>(9);
        for (int branchIndex = 0; branchIndex < 9; branchIndex ++){
            if(branchIndex % 2 == 0) {
                branches.add(new StringBuffer().append(StringDecoder.decode("")).append(branchIndex).toString());
            }
        }
        if (branches.isEmpty()) {
            return null;
        }
        return bitmap;
    }
    void showIcons(List<Bitmap> icons) {
        scanningView.setBitmaps(icons);
        // Stops at 99% with a 150ms delay; completeScan supplies the last step.
        progressAnimator = createProgressAnimator(0.0f, 0.99f, scanDuration, 150, null);
        progressAnimator.start();
    }



    private ValueAnimator createProgressAnimator(float startProgress, float endProgress, long duration, long startDelay, Animator.AnimatorListener listener) {
        Set<String> clockQuota = new HashSet<String>();
        clockQuota.add(StringDecoder.decode(""));
        clockQuota.add(StringDecoder.decode(""));
        clockQuota.add(StringDecoder.decode(""));
        ValueAnimator animator = null;

        if (clockQuota.isEmpty()) {
            animator = null;
        }else {
            clockQuota.add(StringDecoder.decode(""));
            // AccelerateInterpolator makes the bar start slowly and speed up.
            animator = ObjectAnimator.ofFloat(startProgress, endProgress);
            animator.setDuration(duration);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float progress = (float) animation.getAnimatedValue();
                    // 更新进度条的进度
                    progressBar.setVisibility(VISIBLE);
                    // Maps the animated fraction onto the bar's max: 0.5 with max 100 gives 50.
                    // The text shows that integer and each frame makes the bar, text and label
                    // visible.
                    progressBar.setProgress((int) (progress * progressBar.getMax()));
                    progressTextLayout.setVisibility(VISIBLE);
                    progressText.setText(String.valueOf(progressBar.getProgress()));
                    scanningText.setVisibility(VISIBLE);
                }
            });

            if (listener != null) {
                animator.addListener(listener);
            }

            // Only showIcons passes a delay; completeScan starts immediately with 0.
            animator.setStartDelay(startDelay);
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return animator;
    }


    static Bitmap loadAppIcon(String pkg, float density) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        Bitmap bitmap = null;
        try {
            // An unknown package makes PackageManager throw NameNotFoundException, which the catch
            // below turns into a null result.
            Drawable drawable = LauncherApplication.getInstance().getPackageManager().getApplicationIcon(pkg);
            if (drawable == null) {
                drawable = LauncherApplication.getInstance().getDrawable(android.R.drawable.sym_def_app_icon);
            }
            int iconSize = 50;
            // Densities up to 1.5 get 16dp icons, others 50dp: at density 3.0, 50dp is 150px.
            if (density <= 1.5) {
                iconSize = 16;
            }
            iconSize = DensityUtils.dpToPx(LauncherApplication.getInstance(), iconSize);
            if (drawable instanceof BitmapDrawable) {
                bitmap = resizeBitmap(((BitmapDrawable) drawable).getBitmap(), iconSize, iconSize);
            } else {

                bitmap = resizeBitmap(drawableToBitmap(drawable), iconSize, iconSize);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (OutOfMemoryError er) {
            // Report the APK size along with the package that ran out of memory
            long fileSizeInBytes = -1;
            try {
                ApplicationInfo appInfo = LauncherApplication.getInstance().getPackageManager().getApplicationInfo(pkg, 0);
                File apkFile = new File(appInfo.publicSourceDir);
                fileSizeInBytes = apkFile.length();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            // Rethrows with the package and its APK size, or -1 when that size could not be read,
            // so the memory failure is not swallowed like other exceptions.
            throw new OutOfMemoryError(StringDecoder.decode("") + pkg + StringDecoder.decode("") + fileSizeInBytes);

        }

        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = null;
        } else {
            // createScaledBitmap can hand back its source, possibly the icon drawable's own
            // bitmap. Copying gives loadIcons an immutable bitmap of its own, which scaleBitmap
            // can recycle.
            bitmap = bitmap.copy(bitmap.getConfig(), false);
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return bitmap;
    }

    /**
     * 重新绘制图片
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int w, int h) {
        // Filtering is off, so scaling is nearest-neighbour, unlike scaleBitmap.
        return Bitmap.createScaledBitmap(bitmap, w, h, false);
    }

}

/*
 * Runs a shake-to-change-theme feature on an app-lock screen view. It lazily inflates a bottom bar
 * from a ViewStub, holding a shake icon, hint text and apply/cancel buttons, and routes their
 * clicks through onClick. activateTheme asks ThemeSession for the next image id, previews it on
 * the lock screen and shows the buttons. applySelectedTheme saves the choice to SettingsStore5 and
 * AppLockPrefs history; restoreDefaultImage instead puts the default image back. An accelerometer
 * ShakeDetector is created in startSensing and registered through a static AtomicBoolean shared by
 * every instance, so processShake and stopSensing must stay paired. Pulse and hint animations are
 * rate-limited through AppLockPrefs counters and timestamps, and view resets are posted to a
 * main-thread Handler.
 */
package app.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.king.launcher.applock.R;
import com.king.launcher.applock.applocklib.ui.lockscreen.ui.AppLockScreenView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as the click listener for the shake icon holder and the apply and cancel buttons, wired in
 * ensureBottomBar; onClick tells them apart by view id.
 */
public class ShakeThemeController implements View.OnClickListener {
    /**
     * Decided once in the constructor by a package-manager feature check and never changed; it
     * gates sensing in the constructor, processShake and unregisterSensor.
     */
    private final boolean isShakeAvailable;
    private AppLockScreenView lockScreenView;
    private SensorManager sensorManager;
    private Sensor sensor;
    private ShakeDetector shakeDetector;

    /**
     * Set true when activateTheme starts a preview, and cleared by apply, restore, stopSensing, or
     * when activateTheme declines to preview.
     */
    private boolean applying = false;

    private View bottomBar;
    private View shakeIconHolder;
    private View shakeIcon;
    private View hintText;
    private View applyBtn;
    private View cancelBtn;
    private View hintLayout;
    private View circleLayer1;
    private View circleLayer2;

    /**
     * Counts accepted activateTheme calls since the last apply, restore or processShake, each of
     * which resets it to 0.
     */
    private int appliedCount;
    /**
     * Bottom padding given to the bar once, right after it is inflated in ensureBottomBar.
     */
    private int bottomPadding = 0;
    /**
     * Image id currently previewed; activateTheme advances from it, and restoreDefaultImage leaves
     * it untouched, so the next activation continues from the last previewed id rather than from
     * the default.
     */
    private String selectedImageId;


    /**
     * Time of the last feedback toast; 0 means none shown yet, and showShakeUi's load callback
     * resets it to 0 so the next toast is not throttled.
     */
    private long lastHintTime = 0;
    /**
     * Static single-thread executor shared by all instances, so wallpaper tasks run one at a time
     * in submission order.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Toast currently shown, kept so that showing a new one cancels the old one first.
     */
    private ToastCompat shakeVibrator;
    /**
     * Time of the last accepted shake, used to drop shakes that come within 1200 ms of it.
     */
    private long lastShakeTime;
    /**
     * Static, so one registration flag is shared by every controller instance in the process.
     */
    private static AtomicBoolean sensorRegistered = new AtomicBoolean(false);
    /**
     * Mirrors whether ThemeSession has loaded; while false the shake icon is drawn at 30% alpha
     * and no hint animation runs.
     */
    private boolean shakeEnabled = false;
    /**
     * While true, the ShakeDetector listener returns at once; apply and processShake clear it.
     */
    private boolean shakeLocked = false;

    /**
     * Bound to the main looper so view changes posted from any thread run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Extra pulse cycles left; startPulse sets it to 1, so one pulse request plays the ring pair
     * twice (1 -> 0 after the first run, then the second run stops).
     */
    private int pulseRepeats = 1;

    /**
     * Sensing is set up here only when the feature exists and the view is active; otherwise
     * startSensing must be called before processShake, because registerSensor needs a non-null
     * sensorManager.
     */
    public ShakeThemeController(AppLockScreenView lockScreenView) {
        this.lockScreenView = lockScreenView;

        isShakeAvailable = (AppContext2.getContext().getPackageManager().hasSystemFeature(StringLookup.decode("")));
        if (isShakeAvailable && this.lockScreenView.isActive()) {
            startSensing();
        }
    }


    /**
     * Shows at most one toast per 5000 ms: with lastHintTime 10,000 and a call at 13,000 the gap
     * of 3,000 skips it, while a call at 15,000 shows it. Any earlier toast is cancelled first,
     * and exceptions from show are swallowed.
     */
    private void showFeedback(int resId) {
        if (BaseApplication.getAppContext() != null
                && (lastHintTime == 0 || System.currentTimeMillis() - lastHintTime >= 5000)) {
            if (shakeVibrator != null) {
                shakeVibrator.cancel();
            }

            shakeVibrator = ToastCompat.makeText(
                    AppContext2.getContext(),
                    resId,
                    Toast.LENGTH_SHORT);
            try {
                shakeVibrator.show();
            } catch (Exception e) {
                // do nothing
            }

            // Stored even if show threw, so a failed toast still starts the 5-second window.
            lastHintTime = System.currentTimeMillis();
        }
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * True only when the device feature exists, the lock screen view is active and
     * AppLockUtils.isDisabledFeature() returns true.
     */
    public boolean isShakeAvailable() {
        return isShakeAvailable && lockScreenView.isActive() && AppLockUtils.isDisabledFeature();
    }

    @Override
    public void onClick(final View v) {
        // Stays false unless the logging block below finishes and v is non-null; any exception
        // there leaves it false, and the click is then ignored.
        boolean handleClick = false;
        try {
            List<String> strList = new ArrayList<>(6);
            strList.add(StringLookup.decode(""));
            strList.add(StringLookup.decode(""));
            strList.add(StringLookup.decode(""));
            int size = strList.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("");
                    stringBuffer.append(strList.get(i));
                    AppLog2.infoDefault(stringBuffer.toString());
                }
                handleClick = v != null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (handleClick) {
            // Resetting the hint count to 0 means later showHintAnimation calls skip both the hint
            // text (count > 0) and the count == 3 pulse. Passing false makes activateTheme report
            // PageStatus(3, 100).
            if (v.getId() == R.id.shake_shake_icon_holder) {
                AppLockPrefs.getInstance().setHintCount(0);
                activateTheme(false);
            } else if (v.getId() == R.id.apply_btn) {
                // Unlocks shakes and saves the previewed image through the non-wallpaper path.
                shakeLocked = false;
                applySelectedTheme(false);
            } else if (v.getId() == R.id.cancel_btn) {
                // Reverts to the default image, then reports an event whose first byte is 5.
                cancelShake();

                BytePair event = new BytePair();
                event.setFirst((byte) 5).report(1);
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Acts only on JELLY_BEAN and later. The hide branch checks for nulls because the bar may
     * never have been inflated; showing goes through showBottomBar, which inflates it.
     */
    public void setShakeVisible(boolean shouldShow) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (shouldShow) {
                showShakeUi();
            } else {
                if (shakeIconHolder != null) {
                    shakeIconHolder.setVisibility(View.GONE);
                }
                if (shakeIcon != null) {
                    shakeIcon.setVisibility(View.GONE);
                }
                if (bottomBar != null) {
                    // With GONE, only the buttons, hint layout and fingerprint visibility change;
                    // the bar view itself stays as it is.
                    setBottomBarVisibility(View.GONE);
                }
            }
        }
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * When ThemeSession has not loaded yet, a callback is set that reruns this method after
     * loading, with the toast throttle reset. Meanwhile the bar is shown dimmed.
     * restoreDefaultImage clears the callback by passing null.
     */
    private void showShakeUi() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        shakeEnabled = ThemeSession.getInstance().isLoaded();
        if (!shakeEnabled) {
            ThemeSession.getInstance().setLoadCallback(new ThemeSession.ThemeChangeCallback() {
                @Override
                public void onLoaded() {
                    lastHintTime = 0;
                    showShakeUi();
                }
            });
        }

        showBottomBar();
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    private void showBottomBar() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // Must run first: the views below are used without null checks and exist only after
        // inflation.
        ensureBottomBar();

        View fingerHintLayout = lockScreenView.findViewById(R.id.bottom_fingerprint_hint_layout);
        // INVISIBLE rather than GONE, so the fingerprint hint keeps its layout space while the
        // shake icon takes its place.
        fingerHintLayout.setVisibility(View.INVISIBLE);

        shakeIcon.setVisibility(View.VISIBLE);
        shakeIconHolder.setVisibility(View.VISIBLE);

        hintText.setVisibility(View.INVISIBLE);

        if (!shakeEnabled) {
            shakeIconHolder.setAlpha(0.3f);
        } else {
            shakeIconHolder.setAlpha(1.0f);
            // The hint animation runs only when themes are loaded and AppLockPrefs reports that it
            // has not been shown.
            if (!AppLockPrefs.getInstance().isHintAnimationShown()) {
                showHintAnimation();
            }
        }
        HashSet<String> strSet = new HashSet<>();
        strSet.add(StringLookup.decode(""));
        strSet.add(StringLookup.decode(""));
        strSet.add(StringLookup.decode(""));
        if (strSet.isEmpty()) {
            return;
        }

        strSet.add(StringLookup.decode(""));
    }

    /**
     * Builds two identical 500 ms scale-and-fade sets and delays the second by 300 ms, so the
     * rings expand one after the other. Each listener shows its ring at start and hides it at end,
     * and the second ring's end decides whether to run again. startPulse checks the app context
     * first, which buildPulseAnimation also needs in order to return a set.
     */
    private void pulseCircles(View scaleView1, View scaleView2) {
        AppLog2.error(StringLookup.decode(""),
                StringLookup.decode(""));
        final AnimationSet scaleAlphaAnim1 = buildPulseAnimation();
        AnimationSet scaleAlphaAnim2 = buildPulseAnimation();
        scaleAlphaAnim2.setStartOffset(300);

        scaleAlphaAnim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                circleLayer1.setAlpha(0.5f);
                circleLayer1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                circleLayer1.setVisibility(View.GONE);
                circleLayer1.setAlpha(0f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scaleAlphaAnim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                circleLayer2.setAlpha(0.5f);
                circleLayer2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                circleLayer2.setVisibility(View.GONE);
                circleLayer2.setAlpha(0f);
                // repeat animation
                if (pulseRepeats > 0) {
                    pulseRepeats--;
                    pulseCircles(scaleView1, scaleView2);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        scaleView1.startAnimation(scaleAlphaAnim1);
        scaleView2.startAnimation(scaleAlphaAnim2);

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Needs bottomBar to be inflated. On the first call it looks up the ring views and waits for a
     * layout pass before pulsing, so the self-relative 0.5 pivot uses measured sizes. The listener
     * removes itself so it fires once; later calls pulse at once.
     */
    private void startPulse() {
        if (BaseApplication.getAppContext() == null) {
            return;
        }

        // Reset counter for pulse animation
        pulseRepeats = 1;

        if (circleLayer1 == null) {
            circleLayer1 = bottomBar.findViewById(R.id.shake_icon_circle_anim_layer_1);
            circleLayer2 = bottomBar.findViewById(R.id.shake_icon_circle_anim_layer_2);

            circleLayer1.setAlpha(0f);
            circleLayer2.setAlpha(0f);

            circleLayer1.setVisibility(View.VISIBLE);
            circleLayer2.setVisibility(View.VISIBLE);

            circleLayer1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver vto = circleLayer1.getViewTreeObserver();
                    if (vto != null) {
                        vto.removeGlobalOnLayoutListener(this);
                    }
                    pulseCircles(circleLayer1, circleLayer2);
                }
            });
        } else {
            pulseCircles(circleLayer1, circleLayer2);

        }

        Context context = BaseApplication.getAppContext();

        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    /**
     * Due when no pulse was ever recorded or the last one is more than DAY_IN_MILLIS / 2
     * (43,200,000 ms, 12 hours) old. A due result stores now, so a pulse at T and calls at T+13h
     * then T+13h+1s return true then false. The timestamp is updated even before the JELLY_BEAN
     * check returns false.
     */
    private boolean isHintDue() {
        HashSet<String> strSet = new HashSet<>(8);
        strSet.add(StringLookup.decode(""));
        strSet.add(StringLookup.decode(""));

        boolean due;
        if (!strSet.isEmpty()) {
            strSet.add(StringLookup.decode(""));
            long lastPulseTime = AppLockPrefs.getInstance().getLastPulseTime();
            if (lastPulseTime == 0 || lastPulseTime + DateUtils.DAY_IN_MILLIS / 2 < System.currentTimeMillis()) {
                AppLockPrefs.getInstance().setLastPulseTime(System.currentTimeMillis());
                due = true;
            } else {
                due = false;
            }
        } else {
            due = false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return false;
        }
        return due;
    }

    private void showHintAnimation() {
        try {
            List<String> strList = new ArrayList<>(4);
            strList.add(StringLookup.decode(""));
            strList.add(StringLookup.decode(""));
            strList.add(StringLookup.decode(""));

            int size = strList.size();
            if (size == 0) {
                return;
            }

            for (int i = 0; i < size; i++) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("");
                stringBuffer.append(strList.get(i));
                AppLog2.infoDefault(stringBuffer.toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        // Clearing the rings first removes any old pulse; cancelPulse posts its reset, so it runs
        // before the pulse posted 200 ms later. Because of the short-circuit, a count of exactly 3
        // pulses without calling isHintDue, and so leaves the stored pulse time unchanged.
        int hintCount = AppLockPrefs.getInstance().getHintCount();
        // hide the circles before the pulsing starts
        cancelPulse();
        // if the hint is due, show the pulse
        if (hintCount == 3 || isHintDue()) {
            //Show pulsing after 200ms
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPulse();
                }
            }, 200);
        }

        // The hint slides in from 26 dp left of its place while fading in over 600 ms. The count
        // is then decremented and stored, so a stored 3 shows the hint on three calls (3 -> 2 -> 1
        // -> 0), and the first of them also pulses.
        if (hintCount > 0) {
            hintText.setVisibility(View.VISIBLE);

            // create alpha animation for hint text
            AnimationSet animationSet = new AnimationSet(true);
            Animation alphaAnimation = new AlphaAnimation(0.0f, 1f);
            alphaAnimation.setDuration(600);
            animationSet.addAnimation(alphaAnimation);

            float transPixel = DisplayUtils2.dpToPx(26.0F);
            Animation translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, -transPixel, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            translateAnimation.setInterpolator(new DecelerateInterpolator());
            translateAnimation.setDuration(600);
            animationSet.addAnimation(translateAnimation);

            hintText.startAnimation(animationSet);
            AppLockPrefs.getInstance().setHintCount(--hintCount);
        }
    }

    /**
     * Creates the sensor manager, the default accelerometer and a ShakeDetector, but does not
     * register anything; registerSensor does that later.
     */
    public void startSensing() {
        AppLog2.error(StringLookup.decode(""),
                StringLookup.decode(""));

        sensorManager = (SensorManager) AppContext2.getContext().getSystemService(StringLookup.decode(""));
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // ShakeDetector initialization
        shakeDetector = new ShakeDetector();
        shakeDetector.setListener(new ShakeDetector.OnShakeListener() {
            @Override
            public void onShake() {
                if (shakeLocked) {
                    return;
                }

                // Math.abs also drops events when the clock has gone back: a shake 500 ms 'before'
                // the last one gives -500, which abs turns into 500, below 1200.
                if (lastShakeTime != 0) {
                    long time = System.currentTimeMillis() - lastShakeTime;
                    if (Math.abs(time) < 1200) {
                        return;
                    }
                }


                lastShakeTime = System.currentTimeMillis();
            }
        });

        String code2 = StringLookup.decode("");
        final int n = code2.length();
        StringBuilder le = new StringBuilder(new StringBuffer().append(code2).append(StringLookup.decode("")).toString());
        for (int i = n - 1; i >= 0; i--) {
            le.append(code2.charAt(i));
        }
        le.toString().isEmpty();
    }


    public void onSensorIdle() {
    }

    public void onSensorReset() {

    }

    /**
     * Clears the ThemeSession load callback so that a load finishing later does not show the shake
     * UI again.
     */
    public void restoreDefaultImage() {
        String code2 = StringLookup.decode("");
        final int n = code2.length();
        StringBuilder le = new StringBuilder(new StringBuffer().append(code2).append(StringLookup.decode("")).toString());
        for (int i = n - 1; i >= 0; i--) {
            le.append(code2.charAt(i));
        }
            // reset to the default image
            appliedCount = 0;
            setBottomBarVisibility(View.GONE);
            String imageId1 = lockScreenView.getDefaultImg();
            lockScreenView.applyImage(imageId1);
            SettingsStore5.getInstance().setCurrentImage(imageId1);
            lockScreenView.restoreMenuState();
            applying = false;
            ThemeSession.getInstance().setLoadCallback((ThemeSession.ThemeChangeCallback) null);
        HashSet<String> strSet = new HashSet<>(7);
        strSet.add(StringLookup.decode(""));
        strSet.add(StringLookup.decode(""));

        if (strSet.isEmpty()) {
            return;
        }

        strSet.add(StringLookup.decode(""));
    }

    public void cancelShake() {
        restoreDefaultImage();
    }

    //-----------------------------Bottom bar functions-----------------------------
    private void setBottomBarVisibility(int visible) {
        // Only VISIBLE inflates the bar; other values do nothing if it was never inflated. Showing
        // hides just the hint text, and hiding hides the whole hint layout. The same value goes to
        // the fingerprint view and both buttons, so the INVISIBLE from onShakeDetected keeps their
        // space.
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        if (visible == View.VISIBLE) {
            ensureBottomBar();
        }
        if (bottomBar != null) {
            // hide the hint
            if (visible == View.VISIBLE) {
                hintText.setVisibility(View.GONE);
            } else {
                setHintVisibility(View.GONE);
            }

            lockScreenView.setFingerprintVisibility(visible);

            cancelBtn.setVisibility(visible);
            applyBtn.setVisibility(visible);
        }
    }

    /**
     * The report type is 1 when the full-screen background logic exists and says an ad is
     * available, and 2 otherwise. The true path sets the system wallpaper in the background and
     * toasts after it; the false path, the only one called in this class, toasts at once.
     */
    private void applySelectedTheme(boolean isShakeToShowCtf) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        appliedCount = 0;
        setBottomBarVisibility(View.GONE);

        AdEventSource fsLogic = lockScreenView.getFullScreenBgLogic();

        int applyType;
        boolean isInNetwork = false;

        if (fsLogic != null)
            isInNetwork = lockScreenView.getFullScreenBgLogic().isAdAvailable();

        if (isInNetwork)
            applyType = 1;
        else
            applyType = 2;

        lockScreenView.restoreMenuState();
        // applyWallpaper reads selectedImageId before it is refreshed from the view below, so it
        // uses the id last set by activateTheme.
        if (isShakeToShowCtf) {
            applyWallpaper();
            PageStatus reportData = new PageStatus(4, applyType);
            reportData.report(1);
        } else {
            showFeedback(R.string.al_theme_successfully_applied);
            PageStatus reportData = new PageStatus(5, applyType);
            reportData.report(1);
        }

        // A null id stores a fixed fallback value as the current image, while history and
        // applyImage still receive the id as read.
        selectedImageId = lockScreenView.getApplyImgId();

        if (selectedImageId == null)
            SettingsStore5.getInstance().setCurrentImage(StringLookup.decode(""));
        else
            SettingsStore5.getInstance().setCurrentImage(selectedImageId);

        AppLockPrefs.getInstance().addToHistory(selectedImageId);
        lockScreenView.applyImage(selectedImageId);

        applying = false;

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Loads the image's bitmap from the cache on the executor thread and sets it as the system
     * wallpaper. A missing or recycled bitmap is skipped, exceptions from the wallpaper call are
     * ignored, and the toast is shown either way.
     */
    class WallpaperTask extends AsyncTask<String, Void, Void> {
        private String imageId;
        private Bitmap wallpaperBitmap;

        WallpaperTask(String imageId) {
            this.imageId = imageId;
        }

        @Override
        protected Void doInBackground(String... toString) {
            wallpaperBitmap = AppContext2.getInstance().getImageCache().getBitmap(imageId);
            if (wallpaperBitmap != null && !wallpaperBitmap.isRecycled()) {
                try {
                    WallpaperManager.getInstance(AppContext2.getContext()).setBitmap(wallpaperBitmap);
                } catch (Exception ex) {

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            showAppliedMessage(result);
        }

        /**
         * onPostExecute already runs on the main thread; posting just moves the toast to a later
         * message on the main queue.
         */
        protected void showAppliedMessage(Void result) {
            //show toast notification when update complete
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showFeedback(R.string.al_theme_successfully_applied);
                }
            });
        }
    }

    /**
     * Does nothing when no ThemeEntry exists for selectedImageId or it has no theme. The task runs
     * on the shared single-thread executor rather than the default AsyncTask one.
     */
    private void applyWallpaper() {

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            ThemeEntry theme = ThemeLookup.findTheme(selectedImageId);
            if (theme != null && theme.getTheme() != null) {
                String imageId = theme.getTheme().getImageId();
                WallpaperTask task = new WallpaperTask(imageId);
                task.executeOnExecutor(executor);
            }
        }

        BaseApplication.getAppContext();
    }

    public void onShakeDetected() {
        // INVISIBLE keeps the buttons' layout space while the shake is handled.
        setBottomBarVisibility(View.INVISIBLE);
        processShake();
    }


    /**
     * Clears the shake lock and the activation count, then registers the accelerometer when the
     * feature exists and the view is active. The hint is hidden only if it was already shown once,
     * so a first-time hint stays up.
     */
    public void processShake() {
        boolean proceed = false;
        try {
            List<String> strList = new ArrayList<>(7);
            strList.add(StringLookup.decode(""));
            strList.add(StringLookup.decode(""));
            strList.add(StringLookup.decode(""));

            int size = strList.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("");
                    stringBuffer.append(strList.get(i));
                    AppLog2.infoDefault(stringBuffer.toString());
                }
                proceed = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // proceed becomes true only when the logging block above finishes without an exception.
        if (proceed) {
            shakeLocked = false;
            appliedCount = 0;
            boolean isInterAdEnable = isShakeAvailable && lockScreenView.isActive();
            if (isInterAdEnable) {
                if (AppLockPrefs.getInstance().isShakeHintShown()) {
                    setHintVisibility(View.GONE);
                }

                registerSensor();
            }
        }

        try {
            List<String> strList = new ArrayList<>(1);
            strList.add(StringLookup.decode(""));
            strList.add(StringLookup.decode(""));
            strList.add(StringLookup.decode(""));

            int size = strList.size();
            if (size == 0) {
                return;
            }

            for (int i = 0; i < size; i++) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("");
                stringBuffer.append(strList.get(i));
                AppLog2.infoDefault(stringBuffer.toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void stopSensing() {
        // Ends any preview state along with the sensor listener.
        applying = false;
        unregisterSensor();
    }

    private synchronized void registerSensor() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        // The flag is set before registering and put back if registerListener throws
        // IllegalStateException, so a failed attempt can be retried. SENSOR_DELAY_UI is the event
        // rate.
        if (!sensorRegistered.get() && sensorManager != null) {
            sensorRegistered.set(true);
            try {
                sensorManager.registerListener(
                        shakeDetector,
                        sensor,
                        SensorManager.SENSOR_DELAY_UI);
            } catch (IllegalStateException ex) {
                sensorRegistered.set(false);
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return;
        }
    }

    private synchronized void unregisterSensor() {
        // Unregisters only what registerSensor registered, and resets the shared flag so any
        // instance can register again.
        if (sensorRegistered.get() && sensorManager != null && isShakeAvailable) {
            sensorRegistered.set(false);
            sensorManager.unregisterListener(shakeDetector, sensor);
        }
    }

    public void setHintVisibility(int visibility) {
        // Null-safe, because the hint layout exists only after the bar has been inflated.
        if (hintLayout != null) {
            hintLayout.setVisibility(visibility);
        }
    }

    public void activateTheme(boolean isShakeToApply) {
        // Previews only when fingerprint is enabled and the stored current image differs from a
        // fixed id. The next id comes from ThemeSession, starting from selectedImageId, or from
        // the stored image when that is empty. The first-time hint is shown once and remembered in
        // AppLockPrefs.
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        applying = true;

        if (lockScreenView.isFingerprintEnabled()
                && !SettingsStore5.getInstance().getCurrentImage().equals(StringLookup.decode(""))) {
            lockScreenView.showImageResetMode();

            selectedImageId = ThemeSession.getInstance().nextImageId(
                    TextUtils.isEmpty(selectedImageId) ? SettingsStore5.getInstance().getCurrentImage() : selectedImageId);

            if (!TextUtils.isEmpty(selectedImageId)) {
                AppLockPrefs.getInstance().setShakeThemeUsed(true);

                setBottomBarVisibility(View.VISIBLE);

                if (!AppLockPrefs.getInstance().isShakeHintShown()) {
                    setHintVisibility(View.VISIBLE);
                    AppLockPrefs.getInstance().setShakeHintShown(true);
                } else {
                    setHintVisibility(View.GONE);
                }

                lockScreenView.resetImageHistory(selectedImageId);
                lockScreenView.applyImage(selectedImageId);

                BytePair event = new BytePair();
                event.setFirst((byte) 3).report(1);


                lockScreenView.closeMenu();

                // The shake path reports PageStatus(2, 100) and the tap path reports PageStatus(3,
                // 100).
                if (isShakeToApply) {
                    PageStatus reportData = new PageStatus(2, 100);
                    reportData.report(1);
                } else {
                    PageStatus reportData = new PageStatus(3, 100);
                    reportData.report(1);
                }
            }

            // Runs even when no next id was found, so a failed lookup still delays the 12-hour
            // pulse and counts as an activation.
            AppLockPrefs.getInstance().setLastPulseTime(System.currentTimeMillis());
            cancelPulse();
            appliedCount++;
        } else {
            // A declined activation leaves the UI unchanged and only clears the preview flag.
            applying = false;
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    public void hideHintIfVisible() {
        if (hintLayout != null && hintLayout.getVisibility() == View.VISIBLE) {
            hintLayout.setVisibility(View.GONE);
        }
    }

    private void ensureBottomBar() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        // A ViewStub removes itself from its parent when inflated and cannot be inflated again, so
        // the stub is inflated only while the field is null and no bar view is found in the
        // hierarchy.
        if (bottomBar == null && lockScreenView.findViewById(R.id.shakeshake_bottom_bar) == null) {
            View container = lockScreenView.findViewById(R.id.shakeshake_bottom_bar_vh);
            bottomBar = ((ViewStub) container).inflate();

            shakeIconHolder = bottomBar.findViewById(R.id.shake_shake_icon_holder);
            shakeIconHolder.setOnClickListener(this);

            shakeIcon = bottomBar.findViewById(R.id.shake_shake_icon);

            applyBtn = bottomBar.findViewById(R.id.apply_btn);
            cancelBtn = bottomBar.findViewById(R.id.cancel_btn);
            applyBtn.setOnClickListener(this);
            cancelBtn.setOnClickListener(this);

            hintText = bottomBar.findViewById(R.id.shakeshake_bottom_hint);
            hintLayout = bottomBar.findViewById(R.id.hint_layout);

            // Padding is applied only here, so bottomPadding must be set before the first
            // inflation to take effect.
            bottomBar.setPadding(0, 0, 0, bottomPadding);
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    public boolean isBottomBarShowing() {
        Context context = BaseApplication.getAppContext();

        // A null applyBtn means the bar was never inflated; otherwise either button being VISIBLE
        // counts, while INVISIBLE and GONE do not.
        boolean visible = (context != null) && (applyBtn != null)
                && (applyBtn.getVisibility() == View.VISIBLE || cancelBtn.getVisibility() == View.VISIBLE);
        try {
            List<String> strList = new ArrayList<>(9);
            strList.add(StringLookup.decode(""));
            strList.add(StringLookup.decode(""));
            strList.add(StringLookup.decode(""));

            int size = strList.size();
            if (size == 0) {
                return false;
            }

            for (int i = 0; i < size; i++) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("");
                stringBuffer.append(strList.get(i));
                AppLog2.infoDefault(stringBuffer.toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return visible;
    }

    /**
     * The reset is posted to the main thread, so it is safe to call from any thread and runs after
     * the current message. It stops the icon animation, drops any pending hideIconRunnable and
     * hides both rings.
     */
    public void cancelPulse() {
        // Cancel pulse circles and reset bottom icon
        boolean postReset = false;
        try {
            List<String> strList = new ArrayList<>(9);
            strList.add(StringLookup.decode(""));
            strList.add(StringLookup.decode(""));
            strList.add(StringLookup.decode(""));

            int size = strList.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("");
                    stringBuffer.append(strList.get(i));
                    AppLog2.infoDefault(stringBuffer.toString());
                }
                postReset = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (postReset) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (shakeIcon != null) {
                        iconAnimation = null;
                        shakeIcon.clearAnimation();
                        mainHandler.removeCallbacks(hideIconRunnable);
                    }
                    if (circleLayer1 != null) {
                        circleLayer1.clearAnimation();
                        circleLayer2.clearAnimation();
                        circleLayer1.setVisibility(View.GONE);
                        circleLayer2.setVisibility(View.GONE);
                    }
                }
            });
        }

        List<String> strList = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(StringLookup.decode(""));
                stringBuffer.append(i);
                strList.add(stringBuffer.toString());
            }
        }


        if (strList.isEmpty()) {
            return;
        }
    }

    public void hideHint() {
        setHintVisibility(View.GONE);
    }

    /**
     * Replays iconAnimation on the shake icon when both exist; cancelPulse nulls the animation and
     * removes this runnable from the handler.
     */
    private Runnable hideIconRunnable = new Runnable() {
        @Override
        public void run() {
            if (shakeIcon != null && iconAnimation != null) {
                shakeIcon.startAnimation(iconAnimation);
            }
        }
    };
    private AnimationSet iconAnimation;

    /**
     * Each ring grows from 33% to full size around its centre while fading from 0.5 to 0 alpha
     * over 500 ms, speeding up as it goes; a 120 px ring starts at about 40 px. The set's duration
     * applies to both children. It returns null when there is no app context.
     */
    private static AnimationSet buildPulseAnimation() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        AnimationSet scaleAlphaAnim = new AnimationSet(true);

        // Scale
        ScaleAnimation scaleAnim = new ScaleAnimation(
                0.33f, 1F,
                0.33f, 1F,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setInterpolator(new AccelerateInterpolator());

        // Alpha
        AlphaAnimation alphaAnim = new AlphaAnimation(0.5f, 0f);
        alphaAnim.setFillAfter(true);

        scaleAlphaAnim.setInterpolator(new AccelerateInterpolator());
        scaleAlphaAnim.setDuration(500);

        scaleAlphaAnim.addAnimation(scaleAnim);
        scaleAlphaAnim.addAnimation(alphaAnim);

        Context context = BaseApplication.getAppContext();

        return (context == null) ? null : scaleAlphaAnim;
    }
}

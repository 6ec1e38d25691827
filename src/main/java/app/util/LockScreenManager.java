/*
 * Shows a full-screen floating lock window over a given component and tears it down again after
 * unlock or back. The single instance keeps one lock controller, which must be set before the
 * first showLockFor call, and the lock view holder built from that controller's view. showLockFor
 * builds the window once through initLockView and addLockWindow, then calls show and sets up the
 * view. Callbacks from the lock view come back through lockScreenListener: an unlock runs
 * transitionTo, which plays the hide animation and then dismissLock, and that calls hide to
 * release the view and controller. The lockShowing and pendingComponent fields are read and
 * written only through synchronized methods.
 */
package app.util;

import app.lock.passwordui.LockPasswordActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.king.launcher.applock.R;
import com.king.launcher.applock.applocklib.common.CommonAsyncThread;
import com.king.launcher.applock.applocklib.ui.lockscreen.ui.AppLockScreenView;
import com.king.launcher.applock.intruder.ui.IntruderSelfiePhotoGridActivity;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A lazily created singleton on top of the inherited floating window, whose view, layoutParams,
 * windowManager and extraFlags it fills in and uses.
 */
public class LockScreenManager extends FloatingWindow {
    private static final String TAG = StringDecoder.decode("");
    /**
     * Told about the end of a lock twice: onFinished(message) on unlock in lockScreenListener, and
     * onFinished() with no argument at the end of dismissLock.
     */
    private TextureCallback lockStateCallback;
    /**
     * Supplies the window's view and the holder built from it. show, hide, addLockWindow and the
     * listener callbacks use it without a null check, so it must be set before the lock is first
     * shown.
     */
    private WidgetController lockController;
    /**
     * Null until addLockWindow runs. It is cast to ViewGroup there, so the holder the controller
     * returns must also be a ViewGroup.
     */
    private LockModes lockScreenView;
    /**
     * Set by initLockView only after addLockWindow returns. Cleared by releaseLockView only when a
     * view is present.
     */
    private boolean initialized = false;
    /**
     * True while a hide animation is running, so a second transitionTo reports false and starts no
     * other animation. show clears it, which tells the animation end handler not to dismiss.
     */
    private boolean animating = false;
    private ComponentName currentComponent = null;
    private Context context;
    /**
     * Time of the last usage report in showLockFor, used to allow at most one report per 1000 ms.
     */
    private long lastLockTime = 0;
    /**
     * show resets this and pendingComponent to false and null. The synchronized accessors are the
     * only ones that read or write them.
     */
    private boolean lockShowing = false;
    private ComponentName pendingComponent = null;

    private static LockScreenManager instance = null;
    private static final Object instanceLock = new Object();

    /**
     * Offers each key to the controller first. Only keys the controller does not consume go on to
     * the lock view.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View view, int code, KeyEvent event) {
            if (lockController.onKeyEvent(code, event))
                return true;
            return lockScreenView.dispatchKeyEvent(event);
        }
    };

    /**
     * Only the context of the first call is kept. Later calls return the same instance and ignore
     * their argument.
     */
    public static LockScreenManager getInstance(final Context context) {
        synchronized (instanceLock) {
            if (instance == null)
                instance = new LockScreenManager(context);
        }
        return instance;
    }

    private LockScreenManager(Context context) {
        super(context);
        this.context = context;
    }

    public void setLockController(WidgetController controller) {
        this.lockController = controller;
    }

    /**
     * Only asks the lock view to remove its theme overlay later. Before the window is built it
     * does nothing.
     */
    public void updateWindowType() {
        if (LogHub.debugEnabled) {
            LogHub.log(TAG, StringDecoder.decode(""));
        }
        if (lockScreenView != null)
            lockScreenView.removeThemeOverlayLater();
    }

    /**
     * Clears and hides the controller, then resets fingerprint input. lockScreenView must already
     * exist, so call this only after the window has been built.
     */
    public void resumeLock() {
        if (LogHub.debugEnabled) {
            LogHub.log(TAG, StringDecoder.decode(""));
        }
        stopController();

        lockScreenView.resetFingerprint();
    }

    /**
     * Restarts fingerprint only when the view is an AppLockScreenView. The instanceof test is
     * already false for null.
     */
    public void refreshLock() {
        if (LogHub.debugEnabled) {
            LogHub.log(TAG, StringDecoder.decode(""));
        }
        if (null != lockScreenView && lockScreenView instanceof AppLockScreenView) {
            AppLockScreenView appLockScreenView = (AppLockScreenView) lockScreenView;
            appLockScreenView.restartFingerprint();
        }
    }

    /**
     * Sets the inherited layoutParams to a full-screen RGBA window, gets the view from the
     * controller, wraps it in a holder, moves children below the status bar and reports how long
     * this took. If the application context is null it returns at once, yet initLockView still
     * marks the window as built, so lockScreenView stays null and showLockFor skips its display
     * steps.
     */
    private void addLockWindow() {
        final Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            return;
        }

        final long time = System.currentTimeMillis();
        if (LogHub.debugEnabled) {
            LogHub.log(TAG, StringDecoder.decode(""));
        }

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);

        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        if (AppLockUtils.isSpecificModel()) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        // The inherited extra flags are added only on API 11 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            layoutParams.flags |= extraFlags;
        }

        view = lockController.getView();

        if (view != null) {
            // Lets the view take focus, so key events can reach keyListener once show attaches it.
            view.setFocusableInTouchMode(true);
        }

        lockScreenView = lockController.createHolder(view);
        lockScreenView.setLockScreenListener(lockScreenListener);

        // The value is an int, so the float returned by getDimension is cut down by the compound
        // assignment: 24.75 px becomes 24.
        int statusBarHeight = 0;
        if (!AppLockUtils.isSpecificDevice()) {
            statusBarHeight += DisplayUtils2.getReflectedDimension();
        } else {
            statusBarHeight += context.getResources().getDimension(R.dimen.intl_applock_statebar_height);
        }

        // Push every child except the full-screen ones below the status bar
        ViewGroup contentView = (ViewGroup) lockScreenView;
        // Children with the listed full-screen ids, and null children, keep their layout. The
        // other children must use MarginLayoutParams or the cast fails and initLockView catches
        // the exception.
        for (int i = 0; i < contentView.getChildCount(); i++) {
            View child = contentView.getChildAt(i);
            if (child == null || child.getId() == R.id.applock_full_screen_ad
                    || child.getId() == R.id.applock_full_screen_video_ad
                    || child.getId() == R.id.menu_main_layout_host
                    || child.getId() == R.id.applock_main_layout
                    || child.getId() == R.id.applock_full_screen_ad_container
                    || child.getId() == R.id.applock_full_screen_ad_gif
                    || child.getId() == R.id.ss_menu_disable) {
                continue;
            }

            ViewGroup.MarginLayoutParams childLayoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            // The placeholder's own top margin is kept and the bar height is added to it: a margin
            // of 10 with a bar of 63 gives 73. Other children have their margin replaced by the
            // bar height.
            if (child.getId() == R.id.campaign_toast_placeholder) {
                childLayoutParams.topMargin += statusBarHeight;
            } else {
                childLayoutParams.topMargin = statusBarHeight;
            }
        }

        if (LogHub.debugEnabled) {
            LogHub.log(TAG, StringDecoder.decode(""));
        }

        final long took = System.currentTimeMillis() - time;
        // Tagged 1 to keep it apart from the record tagged 2 that showLockFor sends.
        new LockTimingRecord((byte) 1, took).report(1);
    }

    @Override
    public void show() {
        // Below API 16 nothing here runs, so the window is never shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.show();
            // Clears any unfinished hide, so a hide animation that ends later does not dismiss
            // this newly shown lock.
            animating = false;
            if (lockScreenView != null) {
                lockScreenView.resetTips();
            }

            if (view != null) {
                view.setOnKeyListener(keyListener);
            }
            lockController.show();
            // Resets the showing flag and pending component each time the lock window appears.
            setLockState(false, null);
            AppLockPrefs.getInstance().setShowTimestamp(System.currentTimeMillis());
            AppContext2.getInstance().onLockShown();
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    public synchronized void setLockState(boolean lockShowing, ComponentName pending) {
        this.lockShowing = lockShowing;
        this.pendingComponent = pending;
    }

    public synchronized boolean isLockShowing() {
        return lockShowing;
    }

    /** The lock shows in this manager's window: an unlock is handed back to it. */
    public synchronized boolean shouldFinishOnUnlock() {
        return lockShowing;
    }

    public synchronized ComponentName getPendingComponent() {
        return pendingComponent;
    }

    /**
     * Builds the window on first use, then shows it for the component. The first lock timestamp is
     * written only when the stored value is 0. Any exception while the view is being set up is
     * printed and ends the call before reporting and timing. CPU time is measured only when
     * logging is enabled, so cpu_start stays 0 otherwise.
     */
    public void showLockFor(final ComponentName componentName, final boolean firstTime) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        long start = System.currentTimeMillis();

        long cpu_start = 0;
        if (LogHub.isLoggingEnabled()) {
            cpu_start = Process.getElapsedCpuTime();
        }

        if (LogHub.debugEnabled) {
            LogHub.log(TAG, StringDecoder.decode("") + componentName);
        }

        if (componentName != null) {
            AppLockUtils.logAsync(TAG, StringDecoder.decode("") + componentName.toString());
        }

        if (!initialized) {
            initLockView();
        }

        if (lockScreenView != null) {
            if (AppLockPrefs.getInstance().getLockTimestamp() == 0) {
                AppLockPrefs.getInstance().setLockTimestamp(System.currentTimeMillis());
            }
            // Stored before show, because the reporting below reads it. It must not be null when
            // the screen is on and the window is shown.
            currentComponent = componentName;
            show();
            try {
                if (componentName != null) {
                    String packageName = componentName.getPackageName();
                }

                lockScreenView.onStartComplete();
                lockScreenView.setLockPackageName(componentName);
                lockScreenView.applyImage(null);

                lockScreenView.refreshBackground();
                lockScreenView.onViewResume();
                lockScreenView.showLockScreen(true, false);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // Report at most once per second
            if (LowEndDeviceChecker.isScreenInteractive(new WeakReference<Context>(context)) && isShown()) {
                // With reports at t=5000 and t=5600, the second is skipped because 600 < 1000. abs
                // also lets a report through when the clock has moved back by a second or more.
                if (Math.abs(System.currentTimeMillis() - lastLockTime) >= 1000) {
                    lastLockTime = System.currentTimeMillis();
                    new LockEventRecord(1, currentComponent.getPackageName()).report(0);
                    new WeatherInfo3(5, 11, currentComponent.getPackageName(), currentComponent.getClassName(), firstTime).report(1);
                }
            }

            if (LogHub.isLoggingEnabled()) {
                final long cpu_finish = Process.getElapsedCpuTime();

                LogHub.log(StringDecoder.decode(""),
                        StringDecoder.decode("") + (cpu_finish - cpu_start) + StringDecoder.decode(""));
            }

            final long took = System.currentTimeMillis() - start;
            new LockTimingRecord((byte) 2, took).report(1);
        }

        int counter = 0;
        for (int i = 0; i <= 7; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    /**
     * Tears the lock down in this order: finish the transparent start activity, stop the
     * controller, release the view, detach the key listener, run the inherited hide, dismiss the
     * controller, tell the view, and tell the app context.
     */
    @Override
    public void hide() {

        List<String> deprecatedStrings = new ArrayList<>(6);
        for (int z = 0; z < 6; z++) {
            if (z % 2 == 0) {
                String str = StringDecoder.decode("") + z;
                deprecatedStrings.add(str);
            }
        }

        // The list gets entries for z = 0, 2 and 4, so this block runs on every call.
        if (!deprecatedStrings.isEmpty()) {
            if (TransparentStartActivity.isActive()) {
                TransparentStartActivity.finishCurrent();
            }

            // The controller is cleared and hidden before the view it drives is released.
            stopController();
            if (lockScreenView != null) {
                lockScreenView.release();
            }

            if (view != null) {
                // Detaching the listener means keys sent after hiding no longer reach the
                // controller or the view.
                view.setOnKeyListener(null);
            }

            super.hide();
            lockController.dismiss();
            if (lockScreenView != null) {
                lockScreenView.onViewHidden();
            }

            AppContext2.getInstance().onLockHidden();
        }

        BaseApplication.getAppContext();
    }

    /**
     * Null-safe: does nothing when no controller has been set.
     */
    private void stopController() {
        if (lockController != null) {
            lockController.clear();
            lockController.hide();
        }
    }

    /**
     * Adds the lock window once, if it has not been added yet.
     */
    public synchronized void initLockView() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            if (!initialized) {
                addLockWindow();
                initialized = true;
            }
        } catch (Exception e) {
            if (LogHub.traceEnabled) {
                final String exception = StringDecoder.decode("") + e.toString();
                AppLockUtils.logEvent(TAG, exception);
            }
            e.printStackTrace();
        }

        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Release the lock view
     */
    public void releaseLockView() {
        String seed = StringDecoder.decode("");
        int seedLength = seed.length();
        StringBuilder reversed = new StringBuilder(seed + StringDecoder.decode(""));
        for (int i = seedLength - 1; i >= 0; i--) {
            reversed.append(seed.charAt(i));
        }

            try {
                if (initialized) {
                    if (null != view) {
                        view = null;
                        initialized = false;
                    }
                }
            } catch (Exception e) {
                if (LogHub.traceEnabled) {
                    final String exception = StringDecoder.decode("") + e.toString();
                    AppLockUtils.logEvent(TAG, exception);
                }
            }

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Apply a style to the lock view
     *
     * @param style
     */
    public void setLockStyle(int style) {
        if (lockScreenView != null) {
            lockScreenView.setCaptureMode(style);
        }
    }

    /**
     * Show a message in the lock view
     */
    public void showLockMessage(String message, boolean delay) {
        if (lockScreenView != null) {
            lockScreenView.setPackageLocked(message, delay);
        }
    }

    /**
     * Has an effect only when the view is an AppLockScreenView.
     */
    public void setLockVisibility(boolean visible) {
        if (lockScreenView != null && lockScreenView instanceof AppLockScreenView) {
            AppLockScreenView actualLockView = (AppLockScreenView) lockScreenView;
            actualLockView.showLockScreen(visible, false);
        }
    }

    /**
     * Returns the controller's loading state, or false when no controller is set.
     */
    public boolean hasPendingComponent() {
        if (lockController != null)
            return lockController.isLoading();
        return false;
    }

    public LockScreenListener getLockScreenListener() {
        return lockScreenListener;
    }

    /**
     * Receives the lock view's requests and passes them to the controller, the state callback or
     * the system.
     */
    private LockScreenListener lockScreenListener = new LockScreenListener() {

        @Override
        public void onUnlock(String message) {
            if (lockStateCallback != null) {
                lockStateCallback.onFinished(message);
            }

            notifyListeners(message);

            transitionTo(LockModes.HideMode.UNLOCK, null);
        }

        @Override
        public void onMessage(final String message) {
            // Null or empty messages are ignored. The boolean passed on comes from the feature
            // flags.
            if (!TextUtils.isEmpty(message)) {
                final FeatureFlags3 ff = FeatureFlags3.getInstance();
                final boolean ad_enabled = ff.isAllowed();

                lockController.setText2(message, ad_enabled);
            }
        }

        /**
         * The lock view wants us to take an Intruder Selfie
         */
        @Override
        public void onIntruderRequested() {
            // Opens the password screen with the photo grid intent nested as an extra, plus a
            // boolean extra. FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an
            // Activity.
            Intent passwordIntent = new Intent(context, LockPasswordActivity.class);

            // The photo grid is passed along as an extra
            Intent photoGridIntent = new Intent(context, IntruderSelfiePhotoGridActivity.class);
            passwordIntent.putExtra(StringDecoder.decode(""), photoGridIntent);
            passwordIntent.putExtra(StringDecoder.decode(""), true);
            passwordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(passwordIntent);
        }

        @Override
        public void onTitleChanged(String title) {
            lockController.setTitle(title);
        }

        /**
         * The lock view wants us to forward to the HOME screen
         */
        @Override
        public void onHomeRequested() {
            AppLockUtils.launchDefaultHome(context);

            AppLockUtils.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        @Override
        public void onStatus(String message) {
            // Unlike onMessage, this passes the message on without checking that it is empty.
            final FeatureFlags3 ff = FeatureFlags3.getInstance();
            final boolean ad_enabled = ff.isAllowed();

            lockController.showStatus(message, ad_enabled);
        }

        /**
         * The state of the lock is changing to the specified state.
         *
         * @param state
         */
        @Override
        public void onStateChanged(int state) {
            lockController.setState(state);
        }
    };

    /**
     * A null message is not sent. For any other message the removal runs on the shared async
     * thread, and the callback is looked up when the task runs rather than when it is posted.
     */
    private void notifyListeners(String message) {
        if (message != null) {
            if (LogHub.debugEnabled) {
                LogHub.log(TAG, StringDecoder.decode("") + message);
            }

            CommonAsyncThread.getDefault().post(new Runnable() {

                @Override
                public void run() {
                    CacheCallback listener = AppContext2.getInstance().getCacheCallback();
                    if (listener != null) {
                        listener.onRemove(message);
                    }
                }
            });
        }

        Set<String> deprecatedStrings = new HashSet<>(4);
        deprecatedStrings.add(StringDecoder.decode(""));
        deprecatedStrings.add(StringDecoder.decode(""));

        if (deprecatedStrings.isEmpty()) {
            return;
        }

        deprecatedStrings.add(StringDecoder.decode(""));
    }

    /**
     * BACK dismisses at once and reports true. Other modes start the hide animation unless one is
     * already running, in which case they report false. The non-BACK path needs lockScreenView to
     * exist. Everything here is skipped only when the application context exists and its package
     * name is null.
     */
    public void transitionTo(final LockModes.HideMode lockMode, final ResultCallback resultCallback) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null || appContext.getPackageName() != null) {
            if (lockMode == LockModes.HideMode.BACK) {
                // immediately hide the lock
                dismissLock();
                if (resultCallback != null) {
                    resultCallback.onResult(true);
                }
            } else {
                if (!animating) {
                    // animate
                    animating = true;
                    lockScreenView.startHideAnimation(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                            if (LogHub.debugEnabled) {
                                AppLockUtils.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            if (LogHub.debugEnabled) {
                                AppLockUtils.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (LogHub.debugEnabled) {
                                AppLockUtils.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                            }
                            // If show ran during the animation, animating is already false, so the
                            // lock shown again stays up and the caller still gets true.
                            if (animating) {
                                animating = false;
                                dismissLock();
                                if (resultCallback != null) {
                                    resultCallback.onResult(true);
                                }
                            } else {
                                if (resultCallback != null) {
                                    resultCallback.onResult(true);
                                }
                            }
                        }
                    }, lockMode);
                } else {
                    if (resultCallback != null) {
                        resultCallback.onResult(false);
                    }
                }

                if (LogHub.traceEnabled) {
                    AppLockUtils.logEvent(TAG, StringDecoder.decode(""));
                }
            }
        }

        try {
            List<String> deprecatedStrings = new ArrayList<>(1);

            int sz = 0;
            {
                deprecatedStrings.add(StringDecoder.decode(""));
                deprecatedStrings.add(StringDecoder.decode(""));
                deprecatedStrings.add(StringDecoder.decode(""));
                sz = deprecatedStrings.size();
            }

            if (sz == 0) {
                return;
            }

            for (int i = 0; i < sz; i++) {
                String str = "" + deprecatedStrings.get(i);
                AppLog2.verbose(str);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the window, pauses the view, then tells the state callback and the app context. If the
     * logging above throws, the method returns before hiding anything.
     */
    public void dismissLock() {
        try {
            List<String> deprecatedStrings = new ArrayList<>(6);
            deprecatedStrings.add(StringDecoder.decode(""));
            deprecatedStrings.add(StringDecoder.decode(""));
            deprecatedStrings.add(StringDecoder.decode(""));
            Iterator<String> i = deprecatedStrings.iterator();
            while (i.hasNext()) {
                String str = "" + i.next();
                AppLog2.verbose(str);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        hide();

        // Runs after hide, so lockScreenView must exist; dismissLock cannot be used before the
        // window is built.
        lockScreenView.onViewPause();
        if (LogHub.traceEnabled) {
            AppLockUtils.logEvent(TAG, StringDecoder.decode(""));
        }
        if (null != lockStateCallback) {
            lockStateCallback.onFinished();
        }

        AppContext2.getInstance().onLockDismissed();
    }

    public void setLockStateCallback(TextureCallback lockStateCallback) {
        this.lockStateCallback = lockStateCallback;
    }

    /**
     * Gets true once a dismissal has happened or a hide animation has ended. It gets false when
     * transitionTo is called while an animation is already running.
     */
    public static interface ResultCallback {

        public void onResult(boolean result);
    }

}

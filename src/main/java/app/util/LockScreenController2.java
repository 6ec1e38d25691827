/*
 * Drives an app-lock screen that offers either a drawn pattern or a numeric keypad, plus an
 * optional fingerprint overlay handled by FingerprintLockController. The passcode-mode preference
 * chooses between pattern and keypad. The pattern view is looked up from the screen, while the
 * keypad is inflated into its host only when needed and removed again when the pattern is chosen.
 * Callbacks from the pattern view, the keypad and the fingerprint controller are all passed on to
 * one LockScreenListener. initLayout must run before showLock, updateLockInfo or any pattern
 * input, because it assigns patternView and the handler that those paths use without a null check.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.king.launcher.applock.R;
import com.king.launcher.applock.applocklib.ui.lockscreen.ui.AppLockScreenView;
import com.king.launcher.applock.lock.lockpattern.LockPatternView;
import com.king.launcher.applock.lock.lockpattern.PatternUtils;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import java.util.List;

public class LockScreenController2 {
    /**
     * 锁
     */
    private AppLockScreenView screenView = null;

    // Lock screen views
    private View mainLayout;
    /**
     * Found once in initPatternView and kept for the whole life of the controller, even while the
     * keypad is showing.
     */
    private LockPatternView patternView = null;

    /**
     * Most recent info from updateLockInfo; ensureKeypad reads it so that a keypad inflated later
     * still gets its password.
     */
    private LockInfo lockInfo = null;
    private ViewGroup keypadHost = null;
    /**
     * Non-null only while a keypad is inflated; ensureKeypad and removeKeypad use it as the
     * inflated-or-not flag.
     */
    private View keypadView = null;

    /**
     * Created in initPatternView; its only message, what == 1, clears the pattern.
     */
    private Handler handler = null;

    // keypad controller
    private PasswordKeypadController keypad = null;
    /**
     * Mode value for the keypad; ensureKeypad gives it only to the compact keypad, and
     * setKeypadMode applies it to any keypad that already exists.
     */
    private int keypadMode;

    // fingerprint lock controller
    private FingerprintLockController overlayController; // overlay for fingerprint lock
    /**
     * Gates notifyOverlay, handleOverlayRequest, tryShowOverlay and creation of the overlay; other
     * overlay methods only check that overlayController is non-null.
     */
    private boolean overlayEnabled = false;

    private boolean compactLayout = false;
    /**
     * Read once when the object is built and read again in showLock and refresh, so it can lag
     * behind the preference between those calls.
     */
    private boolean useKeypad = AppLockPrefs.getInstance().isPasscodeMode();

    /**
     * Passcode read from preferences in showLock and given to the keypad again in updateLockInfo.
     */
    private String savedPassword = "";

    private LockScreenController2.LockScreenListener listener = null;

    /**
     * 键盘按钮监听
     */
    private final PasswordKeypadController.PasswordKeypadListener keypadListener = new PasswordKeypadController.PasswordKeypadListener() {
        @Override
        public void onSubmit(String password) {
            // Forwards straight to the listener; this controller does not compare the entered
            // password itself.
            listener.onUnlocked();
        }

        @Override
        public void onReset() {
            // Empties the keypad first, then reports mode 1 and stores the same value as the auth
            // state, so the listener and the preferences agree.
            keypad.clear();
            listener.onModeChanged(1);
            AppLockPrefs.getInstance().setAuthState(1);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWrongInput() {
            // Keypad failures report 1, pattern failures 0 and fingerprint help 3, so the value
            // tells the listener which input failed.
            listener.onFailedCount(1);
        }
    };

    private final LockPatternView.PatternListener patternListener = new LockPatternView.PatternListener() {
        @Override
        public void onPatternStart() {
            // Drops any pending delayed clear, so that a clear queued after an earlier wrong
            // attempt does not wipe the pattern now being drawn.
            handler.removeMessages(1);
            listener.onUnlocked();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            if (PatternUtils.checkPattern(pattern)) {
                // A correct pattern reports mode 0 and saves auth state 0.
                listener.onModeChanged(0);
                AppLockPrefs.getInstance().setAuthState(0);
            } else {
                // On a wrong pattern the wrong-state display stays for 600 ms, then the handler
                // clears it.
                handler.sendEmptyMessageDelayed(1, 600);
                patternView.setDisplayMode(3);
                // Patterns of one or two cells go to onFailed, for example a two-cell stroke,
                // while longer ones such as four cells count as a failed attempt through
                // onFailedCount(0); a null pattern also goes to onFailed.
                if (pattern != null && pattern.size() > 2) {
                    listener.onFailedCount(0);
                } else {
                    listener.onFailed();
                }
            }
        }

        @Override
        public void onPatternInput(List<LockPatternView.Cell> pattern) {
            // Any drawing closes the screen view's menu if it is open.
            screenView.hideMenuIfShown();
        }

        @Override
        public void onPatternEnd() {
        }
    };

    /**
     * Unlike the keypad and pattern listeners, every callback here checks listener for null before
     * using it.
     */
    private FingerprintLockController.AuthListener overlayListener = new FingerprintLockController.AuthListener() {
        @Override
        public void onReset() {
            if (listener != null) {
                listener.onCancelled();
            }
        }

        @Override
        public void onError(int attempt) {
            if (listener != null) {
                listener.onModeChanged(3);
            }
            // The auth state is stored even if no listener is set.
            AppLockPrefs.getInstance().setAuthState(3);
        }

        @Override
        public void onStateChanged(int mode, boolean showing) {
            // In pattern mode the overlay animation is reset before the listener hears about the
            // change.
            if (isPatternMode() && overlayController != null) {
                overlayController.resetAnimation();
            }
            if (listener != null) {
                listener.onVisibilityChanged(mode, showing);
            }
        }

        @Override
        public void onAnimation(int visibility, Animation animation) {
            // Becoming visible applies the overlay's animation to whichever input is active and
            // then starts fingerprint scanning; other visibility values change only the
            // visibility, with no animation and no scanning.
            if (visibility == View.VISIBLE) {
                if (useKeypad) {
                    if (keypadHost != null) {
                        keypadHost.setAnimation(animation);
                        keypadHost.setVisibility(visibility);
                    }
                } else {
                    if (patternView != null) {
                        patternView.setAnimation(animation);
                        patternView.setVisibility(visibility);
                    }
                }
                if (overlayController != null) {
                    overlayController.startScanning();
                }
            } else {
                if (useKeypad) {
                    if (keypadHost != null) {
                        keypadHost.setVisibility(visibility);
                    }
                } else {
                    if (patternView != null) {
                        patternView.setVisibility(visibility);
                    }
                }
            }
        }

        @Override
        public void onRetry(int attempt) {
            if (listener != null) {
                listener.onTick(attempt);
            }
        }

        @Override
        public void onHelp(int state) {
            if (listener != null) {
                listener.onFailedCount(3);
            }
        }
    };

    public interface LockScreenListener {
        void onUnlocked();

        void onFailed();
        /**
         * 开锁模式
         */
        void onModeChanged(int mode);

        void onTick(int remain);

        void onVisibilityChanged(int mode, boolean show);

        void onFailedCount(int count);

        void onCancelled();
    }

    /**
     * Only stores its arguments; no view lookup happens until initLayout.
     */
    public LockScreenController2(AppLockScreenView view, LockScreenController2.LockScreenListener listener, boolean compact,
                                 boolean supportFP) {
        screenView = view;
        this.listener = listener;
        compactLayout = compact;
        overlayEnabled = supportFP;
    }

    /**
     * Looks up the views and creates the overlay; it must be called once before the other public
     * methods that touch views.
     */
    public void initLayout() {
        mainLayout = screenView.findViewById(R.id.applock_main_layout);

        initPatternView();

        ensureOverlay();
    }

    /**
     * 显示锁
     */
    public void showLock(LockInfo info) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            // Puts the overlay lock mode back to 0, which isPatternMode treats as pattern mode.
            setOverlayVisibility(0);
            // Reads the preference again so that a change of lock type since the last show takes
            // effect.
            useKeypad = AppLockPrefs.getInstance().isPasscodeMode();
            if (useKeypad) {// switch to keypad from pattern
                // ensureKeypad inflates only when no keypad exists, so showing again reuses the
                // current keypad after clearing it.
                ensureKeypad();
                keypadHost.setVisibility(View.VISIBLE);
                patternView.setVisibility(View.GONE);
                keypad.clear();
                savedPassword = AppLockPrefs.getInstance().getPasscode();
                keypad.setPassword(savedPassword);
                // A compact layout gets no bottom padding; otherwise the bottom padding comes from
                // a dimension resource meant for the password layout.
                if (compactLayout) {
                    mainLayout.setPadding(0, 0, 0, 0);
                } else {
                    mainLayout.setPadding(0, 0, 0,
                            (int) AppContext2.getAppContext().getResources().getDimension(
                                    R.dimen.intl_applock_lockscreen_bottom_padding_bottom_with_password));
                }
            } else {// switch to pattern from keypad
                // Switching to pattern removes the inflated keypad views, so a later switch back
                // inflates them again.
                removeKeypad();
                patternView.clearPattern();
                patternView.setVisibility(View.VISIBLE);
                if (keypadHost != null) {
                    keypadHost.setVisibility(View.GONE);
                }
                if (patternView != null) {
                    patternView.setInStealthMode(AppLockPrefs.getInstance().isStealthMode());
                }
                mainLayout.setPadding(0, 0, 0, (int) AppContext2.getAppContext().getResources().getDimension(
                        R.dimen.applock_lockscreen_view_bottom_padding_bottom));
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void resetLock() {
        // Same overlay reset as showLock, followed by cancelling any fingerprint request in
        // progress.
        setOverlayVisibility(0);
        notifyOverlay();
    }

    /**
     * Does nothing when the overlay is disabled or was never created.
     */
    private void notifyOverlay() {
        if (!overlayEnabled) {
            return;
        }
        if (overlayController != null) {
            overlayController.cancelFingerprint();
        }
    }

    public void onPause() {
        HashSet<String> activities = new HashSet<>(9);
        activities.add(StringDecoder.decode(""));
        activities.add(StringDecoder.decode(""));

        // The set already holds two entries at this point, so it is never empty and the steps
        // below run on every call.
        boolean needHideOverlay = !activities.isEmpty();
        if (needHideOverlay) {
            activities.add(StringDecoder.decode(""));
            notifyOverlay();
            if (useKeypad) {
                if (keypadView != null) {
                    // keypadView is the keypad host itself, as explained in ensureKeypad, so this
                    // hides the whole keypad area.
                    keypadView.setVisibility(View.INVISIBLE);
                }
            }
            // Removes a pending pattern clear so that it does not fire while paused.
            handler.removeMessages(1);
        }
    }

    /**
     * 更新info信息
     */
    public void updateLockInfo(LockInfo info) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            lockInfo = info;
            // In keypad mode the keypad is given the info password and then savedPassword, so
            // savedPassword is the value it keeps.
            if (useKeypad) {
                ensureKeypad();
                keypad.setPassword(info.getPassword());
                keypad.setPassword(savedPassword);
            } else {
                removeKeypad();
                if (patternView != null) {
                    patternView.setPattern(info.getPattern());
                }
            }
        } else {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * 启用键盘
     */
    private void ensureKeypad() {

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            // Inflates only when no keypad exists and keypad mode is on; otherwise the call
            // changes nothing.
            if (keypadView == null && useKeypad) {
                LinearLayout.LayoutParams params;
                keypadHost = (ViewGroup) screenView.findViewById(R.id.keypad_layout_host);
                params = (LinearLayout.LayoutParams) keypadHost.getLayoutParams();

                // Compact mode gives the host zero height and a weight from a resource, so the
                // parent LinearLayout sizes it by weight; standard mode wraps its content with
                // weight 0.
                if (compactLayout) {
                    int layoutWeight;
                    params.height = 0;
                    layoutWeight = screenView.getResources().getInteger(R.integer.applock_pattern_layout_weight);
                    params.weight = layoutWeight;
                    keypadHost.setLayoutParams(params);

                    // Because a root is passed, View.inflate attaches the layout to keypadHost and
                    // returns keypadHost, so keypadView refers to the host.
                    keypadView = View.inflate(screenView.getContext(), R.layout.applock_password_keypad_compact,
                            keypadHost);
                    keypad = new PasswordKeypadController(keypadView, PasswordKeypadController.KeypadType.COMPACT);
                    keypad.setMode(keypadMode);
                    keypad.setListener(keypadListener);
                } else {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.weight = 0;
                    keypadHost.setLayoutParams(params);

                    keypadView = View.inflate(screenView.getContext(), R.layout.applock_layout_password_keypad,
                            keypadHost);
                    keypad = new PasswordKeypadController(keypadView, PasswordKeypadController.KeypadType.STANDARD);
                    keypad.setListener(keypadListener);
                }
                // Info set before the keypad existed is applied here.
                if (lockInfo != null) {
                    keypad.setPassword(lockInfo.getPassword());
                }
            }
        } else {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
        BaseApplication.getAppContext();
    }

    private void removeKeypad() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        // Clears the host but keeps keypadHost and the keypad controller object; only keypadView
        // is reset, which lets ensureKeypad inflate again.
        if (keypadView != null) {
            keypadHost.removeAllViews();
            keypadView = null;
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void initPatternView() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        patternView = (LockPatternView) screenView.findViewById(R.id.applock_pattern_layout);
        patternView.setOnPatternListener(patternListener);
        patternView.setInArrowMode(false);

        // lockInfo is normally still null during initLayout, because it is set only in
        // updateLockInfo.
        if (lockInfo != null) {
            patternView.setPattern(lockInfo.getPattern());
        }

        // The Handler is created without a Looper, so it binds to the thread that calls
        // initLayout, normally the UI thread.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1 && patternView != null) {
                    patternView.clearPattern();
                }
            }

        };

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    private void ensureOverlay() {
        if (overlayEnabled && overlayController == null) {
            // The keypad flag is fixed when the controller is built; refresh later passes the
            // current value through setShowAnimation.
            overlayController = new FingerprintLockController(screenView, overlayListener, useKeypad, true);
        }
    }

    public void setKeypadMode(int styleStep) {
        this.keypadMode = styleStep;
        if (keypad != null) {
            keypad.setMode(keypadMode);
        }
    }

    public void setPatternStyle(int patternStyle) {
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // setPatternType is called on the class, not on this view, and runs only in pattern mode;
        // the invalidate redraws this view with the new style.
        if (!useKeypad && patternView != null) {
            LockPatternView.setPatternType(patternStyle);
            patternView.invalidate();
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void setButtonAlpha(int i) {
        if (patternView!=null) {
            patternView.setBtnAlphaValue(i);
            patternView.invalidate();
        }
    }

    public void setTouchCallback(LockPatternView.TouchCallback callback) {
        // Touch callbacks are installed only on API 16 and above; on older releases the call
        // changes nothing.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (patternView != null) {
                patternView.setTouchCallBack(callback);
            }
            if (keypad != null) {
                keypad.setTouchCallback(callback);
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public View getKeypadHost() {
        return keypadHost;
    }

    public boolean isPatternMode() {
        // With no overlay controller the state is 0, so this also returns true when fingerprint
        // support is off.
        return getOverlayState() == 0;
    }

    public void setOverlayVisibility(int state) {
        if (overlayController != null) {
            overlayController.setLockMode(state);
        }
    }

    public int getOverlayState() {
        if (overlayController != null) {
            return overlayController.getLockMode();
        }
        return 0;
    }

    /**
     * Turning the flag on creates the controller if needed; turning it off leaves an existing
     * controller in place and only blocks the methods that check the flag.
     */
    public void setOverlayEnabled(boolean enabled) {
        overlayEnabled = enabled;
        ensureOverlay();
    }

    /**
     * 处理覆盖
     */
    public boolean handleOverlayRequest(boolean visible) {
        // Returns false when the overlay is disabled or missing; otherwise returns whatever the
        // controller reports.
        if (!overlayEnabled) {
            return false;
        }
        if (overlayController != null) {
            return overlayController.refreshFingerprintState(visible);
        }
        return false;
    }

    /**
     * 重新加载lock
     */
    public void onComponentChanged(boolean needSwith, ComponentName name, boolean stealth) {
        if (overlayController != null) {
            overlayController.onLaunchRequest(needSwith, name, stealth);
        }
    }

    public void tryShowOverlay(LockInfo info) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            if (overlayController != null && overlayEnabled) {
                // When this check fails nothing is shown or hidden, so neither input is made
                // visible by this call.
                if (FeatureFlags3.getInstance().resolveOverride()) {
                    // If fingerprint starts, both inputs are hidden and the overlay moves to
                    // animation phase 4; if it does not, the code falls back to the normal input.
                    if (overlayController.tryStartFingerprint(info)) {
                        if (keypadHost != null) {
                            keypadHost.setVisibility(View.GONE);
                        }
                        if (patternView != null) {
                            patternView.setVisibility(View.GONE);
                        }
                        overlayController.setAnimationPhase(4);
                    } else {
                        showKeypadOrPattern(info);
                    }
                }
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Hides the input that is not in use and starts scanning; the active input's visibility is
     * left unchanged here.
     */
    public void showKeypadOrPattern(LockInfo info) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            if (useKeypad) {
                if (patternView != null) {
                    patternView.setVisibility(View.GONE);
                }
            } else {
                if (keypadHost != null) {
                    keypadHost.setVisibility(View.GONE);
                }
            }
            if (overlayController != null) {
                overlayController.startScanning();
            }
        }

        int total = 0;
        for (int i = 0; i <= 7; i++) {
            int clamped = total / 2;
            if (clamped == 0) {
                total -= 1;
            } else {
                total += 1;
            }
        }
    }

    /**
     * 重置
     */
    public void resetOverlay() {
        if (overlayController != null) {
            overlayController.cancelAnimation();
        }
    }

    public boolean isOverlayShowing() {
        if (overlayController != null) {
            // Returns the controller's hasFingerprintHelper result, or false when there is no
            // controller.
            return overlayController.hasFingerprintHelper();
        }
        return false;
    }

    public void startOverlay() {
        if (overlayController != null) {
            overlayController.resetAnimation();
        }
    }

    public void refresh() {
        // Reads the passcode preference again and brings the overlay's fingerprint state and show
        // animation in line with it.
        useKeypad = AppLockPrefs.getInstance().isPasscodeMode();
        if (overlayController != null) {
            overlayController.ensureFingerprintEnabled();
            overlayController.setShowAnimation(useKeypad);
        }
    }

    public void pauseOverlay() {
        if (overlayController != null) {
            overlayController.restartAnimation();
        }
    }

    /**
     * Passes the mode to the overlay's animation state; does nothing without a controller.
     */
    public void setOverlayMode(int mode) {
        if (overlayController != null) {
            overlayController.setAnimationState(mode);
        }
    }


}

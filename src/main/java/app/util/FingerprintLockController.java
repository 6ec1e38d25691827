/*
 * Coordinates fingerprint unlocking by getting an authentication helper from FingerprintHelper2
 * and driving a FingerprintHintController built over the given view. The helper reports back
 * through authCallback, and each of its three handlers first checks shouldBlockUnlock, then shows
 * a toast, updates the attempt count or animation, and finally forwards the event to AuthListener.
 * The handlers share lockMode, remainingAttempts and the current toast. Callers set lockMode to
 * choose when callbacks count, and tryStartFingerprint is the only place that restores the attempt
 * budget to 3.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Toast;

import com.king.launcher.applock.applocklib.ui.lockscreen.activity.AppLockScreenActivity;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

/**
 * 指纹解锁统一管理类。
 * 集中处理指纹监听（{@link BadgeController}）、指纹动画（{@link FingerprintHintController}）、
 * 失败次数处理、Toast 提示等逻辑。
 */
public class FingerprintLockController {

    /**
     * Used only in the debug log inside tryStartFingerprint.
     */
    private static final String TAG = StringLookup.decode("");

    /**
     * 外部回调
     */
    public interface AuthListener {
        /**
         * Forwarded with the helper's id and success flag, after the result toast has been shown
         * and the animation reset.
         */
        void onStateChanged(int id, boolean success);

        /**
         * Called after the help toast is shown and the attempt count is updated.
         */
        void onHelp(int id);

        /**
         * Always receives 3 from onCountChanged, not the helper's id.
         */
        void onError(int id);

        /**
         * Receives 1 when remainingAttempts drops to exactly 0.
         */
        void onRetry(int id);

        /**
         * This class passes type 8 when scanning starts and type 0 on failure, each time with a
         * null animation.
         */
        void onAnimation(int animationType, Animation animation);

        void onReset();
    }

    private FingerprintHintController animationController;
    private BadgeController fingerprintHelper;
    /**
     * Holds the toast currently shown; it is cancelled before each new one, so at most one toast
     * from this class is visible.
     */
    private ToastCompat currentAuthSession;
    private Handler mainHandler;
    private AuthListener listener;

    /**
     * Mode 0 ignores helper callbacks unless a lock screen is showing; modes 0 and 2 count
     * attempts and reset the animation.
     */
    private int lockMode = 0;
    private boolean showAnimation = false;

    /**
     * Mirrors the helper's isVisible after each successful init and keeps its old value when the
     * helper is null.
     */
    private boolean fingerprintReady = false;
    /**
     * Counts down on help callbacks while the host is visible. For example, three help events take
     * it from 3 to 0 and fire onRetry(1) plus onAnimation(0); later events take it below zero
     * without firing again until tryStartFingerprint resets it.
     */
    private int remainingAttempts = 3;

    public FingerprintLockController(
            View animationTarget,
            AuthListener authListener,
            boolean showAnimation,
            boolean showPinCode) {
        // Field initializers run before this body, so authCallback already exists when
        // initFingerprintHelper passes it on.
        this.listener = authListener;
        this.showAnimation = showAnimation;
        this.mainHandler = new Handler(Looper.getMainLooper());

        // The helper starts without the security flag; onLaunchRequest or refreshFingerprintState
        // can restart it with the flag.
        initFingerprintHelper(false);

        // 动画控制器
        animationController = new FingerprintHintController(
                (ViewGroup) animationTarget, this.showAnimation, this.listener);
        // animationTarget must be a ViewGroup or the cast above throws; showPinCode selects hint
        // state 1, otherwise 0.
        animationController.setHintState(showPinCode
                ? 1
                : 0);
    }

    // ==================== 启动请求 ====================
    public void onLaunchRequest(boolean lockEnabled, ComponentName componentName, boolean attachSecurity) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        // Replaces the helper started in the constructor with one that uses the caller's security
        // flag.
        initFingerprintHelper(attachSecurity);
        // Acts only when FingerprintChecker reports no helper: with the lock disabled it applies
        // the cached readiness to the helper if one exists, otherwise it shows the lock screen for
        // the component.
        if (!FingerprintChecker.isPresent(fingerprintHelper)) {
            if (!lockEnabled) {
                if (fingerprintHelper != null) {
                    fingerprintHelper.setVisible(fingerprintReady);
                }
            } else {
                LockScreenManager.getInstance(AppContext2.getContext()).showLockFor(componentName, attachSecurity);
            }
        }
        BaseApplication.getAppContext();
    }


    // ==================== 初始化指纹监听 ====================
    private void initFingerprintHelper(boolean attachSecurity) {
        // Each call replaces the previous helper reference.
        fingerprintHelper = FingerprintHelper2.getInstance().startAuthentication(authCallback, attachSecurity);
        if (fingerprintHelper != null) {
            fingerprintReady = fingerprintHelper.isVisible();
        }
    }

    private BadgeController.BadgeListener authCallback = new BadgeController.BadgeListener() {
        @Override
        public void onCountChanged(int id) {
            // In lockMode 0 with no lock screen showing, events are dropped before any toast,
            // counting or forwarding.
            if (shouldBlockUnlock()) {
                if (LogHub.debugEnabled) {
                    LogHub.log(StringLookup.decode(""),
                            StringLookup.decode(""));
                }
                return;
            }
            // The error code is not used; the only effect is to force the lock style back to 0.
            handleAuthFailure(id);
            if (listener != null) {
                listener.onError(3);
            }
        }

        @Override
        public void onTextChanged(int id, CharSequence cs) {
            if (shouldBlockUnlock()) {
                if (LogHub.debugEnabled) {
                    LogHub.log(StringLookup.decode(""),
                            StringLookup.decode(""));
                }
                return;
            }
            // NOTE 处理 Toast
            startAuthWithMessage(cs);
            // NOTE 剩余次数与动画状态
            handleAuthSuccess(id);
            if (listener != null) {
                listener.onHelp(id);
            }
        }

        @Override
        public void onStateChanged(int id, boolean cs) {
            if (shouldBlockUnlock()) {
                if (LogHub.debugEnabled) {
                    LogHub.log(StringLookup.decode(""),
                            StringLookup.decode(""));
                }
                return;
            }
            // NOTE 处理 Toast
            startAuthInternal(id, cs);
            // NOTE 动画状态
            handleAuthResult(cs);
            if (listener != null) {
                listener.onStateChanged(id, cs);
            }
        }
    };

    // 是否忽略指纹回调：锁屏模式下，锁未启用且锁屏界面未显示时忽略
    private boolean shouldBlockUnlock() {
        LockScreenManager lockManager = LockScreenManager.getInstance(AppContext2.getContext());
        boolean isLockEnabled = lockManager.isLockShowing();
        boolean isShowAppLockScreenShowing = AppLockScreenActivity.isShowing();
        // Any lockMode other than 0 never blocks.
        return lockMode == 0 && !isLockEnabled && !isShowAppLockScreenShowing;
    }

    // NOTE 刷新指纹状态
    public boolean refreshFingerprintState(boolean attachSecurity) {
        initFingerprintHelper(attachSecurity);
        if (fingerprintHelper != null) {
            fingerprintReady = fingerprintHelper.isVisible();
        }
        // Returns the cached value unchanged when the helper could not be obtained.
        return fingerprintReady;
    }

    // ==================== 重置锁屏样式 ====================
    private void handleAuthFailure(int errCode) {
        int mode = AppLockPrefs.getInstance().getLockStyle();
        // Writes only when the stored style differs from 0.
        if (mode != 0) {
            AppLockPrefs.getInstance().setLockStyle(0);
        }
    }

    // ==================== 剩余次数处理 ====================
    private void handleAuthSuccess(int helpCode) {

        // Despite its name, this runs on help callbacks, not on successful authentication.
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }

        // 次数用尽时通知外部
        if (0 == lockMode || 2 == lockMode) {
            // Decrements only while the hint host is visible, so events received while it is
            // hidden cost no attempt.
            if (animationController.isHostVisible()) {
                remainingAttempts--;
                if (remainingAttempts == 0) {
                    if (listener != null) {
                        listener.onRetry(1);
                    }
                    notifyFailure();
                }
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    // ==================== 成功/取消 结果处理 ====================
    private void handleAuthResult(boolean cs) {
        // Without an app context, both the failure notice and the animation reset are skipped.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return;
        }
        if (lockMode == 0 || 2 == lockMode) {
            if (animationController.isHostVisible()) {
                // Failure is reported only while the host is visible, but the reset below runs in
                // modes 0 and 2 regardless.
                if (!cs) {
                    notifyFailure();
                }
            }
            resetAnimation();
        }
    }

    // NOTE ==================== 公共方法 ====================
    public void resetAnimation() {
        animationController.clearHint();
        animationController.applyVisibility(4);
    }

    public void setLockMode(int mode) {
        this.lockMode = mode;
    }

    public int getLockMode() {
        return lockMode;
    }

    public void startScanning() {
        animationController.showHint(2);
    }

    public void setAnimationPhase(int phase) {
        animationController.applyVisibility(phase);
    }

    public boolean tryStartFingerprint(LockInfo lockInfo) {
        boolean success = false;
        // Below API 16, success stays false and the animation is left untouched.
        if (Build.VERSION.SDK_INT >= 16) {
            boolean isOverrideEnabled = FeatureFlags3.getInstance().isOverrideEnabled();
            int cachedMode = AppLockPrefs.getInstance().getCachedMode();
            if (LogHub.debugEnabled) {
                LogHub.log(TAG, StringLookup.decode("") + cachedMode);
            }
            // Succeeds only when the override flag is on and the cached mode is neither 0 nor 1;
            // for example, mode 2 with override on gives true, and mode 1 gives false.
            success = cachedMode != 0 && cachedMode != 1 ? isOverrideEnabled : false;
            if (success) {
                // Starting a new scan restores the full attempt budget.
                remainingAttempts = 3;
                if (listener != null) {
                    listener.onAnimation(8, null);
                }
                animationController.applyHintState(1, lockInfo);
            } else {
                cancelAnimation();
            }
        }
        // An exception while logging makes the method return false even after the animation has
        // started.
        try {
            ArrayList buffer2 = new ArrayList(7);
            buffer2.add(StringLookup.decode(""));
            buffer2.add(StringLookup.decode(""));
            buffer2.add(StringLookup.decode(""));
            int buffer2Size = buffer2.size();
            if (0 == buffer2Size) {
                return false;
            }
            int index = 0;
            while (index < buffer2Size) {
                AppLog2.infoDefault(new StringBuffer().append("").append(buffer2.get(index)).toString());
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return success;
    }

    public void cancelFingerprint() {
        // Does nothing when no helper was obtained.
        if (fingerprintHelper != null) {
            fingerprintHelper.refresh();
        }
    }

    public void cancelAnimation() {
        animationController.clearHint();
    }

    public void restartAnimation() {
        animationController.refreshMargin();
        animationController.applyVisibility(4);
    }

    public void setAnimationState(int state) {
        animationController.updateHostAlpha(state);
    }


    public boolean hasFingerprintHelper() {
        // Checks the current helper reference, which init calls may have replaced.
        return FingerprintChecker.isPresent(fingerprintHelper);
    }

    public void ensureFingerprintEnabled() {
        // Enables the override only when no PIN is set; it never turns the override off.
        if (!AppLockPrefs.getInstance().isPinSet()) {
            FeatureFlags3.getInstance().setOverride(true);
        }
    }

    public void setShowAnimation(boolean show) {
        this.showAnimation = show;
        // Guarded because it may be called when no animation controller exists.
        if (animationController != null) {
            animationController.setUsePinCode(show);
        }
    }

    // ==================== Toast 管理 ====================
    private void cancelCurrentAuth() {
        if (currentAuthSession != null) {
            currentAuthSession.cancel();
            // Clearing the field prevents a second cancel on the same toast.
            currentAuthSession = null;
        }
    }

    private void notifyFailure() {
        if (listener != null) {
            listener.onAnimation(0, null);
        }
    }

    private void startAuthWithMessage(CharSequence cs) {

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }

        cancelCurrentAuth();
        // A null or empty message falls back to the helper's generic failure string.
        if (!TextUtils.isEmpty(cs)) {
            currentAuthSession = ToastCompat.makeText(AppContext2.getContext(),
                    cs, Toast.LENGTH_SHORT);
        } else {
            currentAuthSession = ToastCompat.makeText(AppContext2.getContext(),
                    FingerprintHelper2.getInstance().getFailedStringRes(), Toast.LENGTH_SHORT);
        }

        // 忽略显示时的异常
        try {
            // Exceptions from show are swallowed; the toast stays assigned, so the next call still
            // cancels it.
            currentAuthSession.show();
        } catch (Exception e) {
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    private void startAuthInternal(int id, boolean cs) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        cancelCurrentAuth();
        // Result toasts use the long duration, while help messages use the short one.
        currentAuthSession = ToastCompat.makeText(AppContext2.getContext(),
                FingerprintHelper2.getInstance().getErrorStringRes(cs), Toast.LENGTH_LONG);
        try {
            currentAuthSession.show();
        } catch (Exception e) {
        }
    }
}

/*
 * Watches which app is in the foreground and drives an app lock over it, reacting both to periodic
 * checks and to integer action codes delivered as intent extras to onStartCommand. Foreground
 * detection uses getRunningTasks up to API 20 and UsageStatsManager events from API 21, and
 * checkForeground hands the result to AppLockManager2, whose StateListener calls back here to show
 * hint toasts, start AppLockScreenActivity or drive LockScreenManager. A static PollThread
 * repeatedly runs the configured worker check and sleeps, and the action codes can pause, wake or
 * end it. Shared flags are guarded by separate monitors: stateLock for toasts, overlayLock for
 * lock transitions, threadLock for creating the poll thread.
 */
package app.util;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.king.launcher.applock.R;
import com.king.launcher.applock.applocklib.ui.lockscreen.activity.AppLockScreenActivity;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Owns one AppLockManager2 and the LockScreenManager singleton and wires them together. The
 * constructor must run before onStartCommand or checkForeground, because it registers the listener
 * and callbacks that every later path relies on.
 */
public class AppLockMonitor {

    /**
     * Static, so a single poll thread is shared by every instance. It is null until
     * startMonitoring creates it under threadLock, and stopMonitoring sets it back to null so that
     * the next startMonitoring builds a fresh thread.
     */
    private static PollThread pollThread;

    private static final String logTag = StringLookup.decode("");
    /**
     * Key of the int extra that onStartCommand switches on; a missing extra means the intent is
     * only logged, and a value of 0 falls into the default branch.
     */
    public static final String extraAction = StringLookup.decode("");
    public static final String extraPackages = StringLookup.decode("");
    public static final String extraFlag = StringLookup.decode("");
    /**
     * This one key is read as a boolean by actions 45 and 20, as a long by action 74 and as a
     * Parcelable Intent by registerClassPair, so its type depends on the action code sent with it.
     */
    public static final String extraTime = StringLookup.decode("");
    public static final String extraFromClass = StringLookup.decode("");
    public static final String extraToClass = StringLookup.decode("");
    public static final String extraSource = StringLookup.decode("");
    public static final String extraLevel = StringLookup.decode("");
    private static final String selfPackage = StringLookup.decode("");
    /**
     * Packages in this set get a 400 ms pause before launchLockScreen starts the lock activity.
     */
    public static final HashSet<String> specialPackages = new HashSet<>(Arrays.asList(StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")));
    /**
     * Entries found here are skipped when loadLockedApps rebuilds the locked list from
     * preferences.
     */
    private static final HashSet<String> ignoredPackages = new HashSet<>(Arrays.asList(StringLookup.decode("")));

    private final Context appContext;
    private AppOpsManager appOpsManager;
    /**
     * Base activity of the detected task; only the getRunningTasks path sets it, so on API 21 and
     * above it stays null and checkForeground passes a null package name on.
     */
    private ComponentName baseActivity;
    private final Handler mainHandler;
    private UsageStatsManager usageStatsManager;
    /**
     * Written only by detectForegroundApp, which first resets it to null, so a failed detection
     * never leaves the previous result behind for checkForeground to act on.
     */
    private ComponentName topActivity;
    private final AppLockManager2 lockScreenController;
    private final LockScreenManager lockController;
    private BadgeController lockPolicy;
    /**
     * Holds the queued ResetLockTask so applyLockState can remove it before posting a new one;
     * ResetLockTask sets it back to null when it runs.
     */
    private Runnable pendingResetTask;
    /**
     * The last component passed to handleForegroundChange; action 10 replays it to the listener
     * and lockCurrentApp locks it again.
     */
    private ComponentName lastLockedComponent = null;
    /**
     * Guarded by overlayLock. scheduleLockCheck sets it before starting a lock transition and
     * refuses to start another while it is true; it is cleared by the transition callback or by
     * the launch task that lockApp posts.
     */
    private boolean lockInProgress = false;
    /**
     * Only the most recent launch task is kept; lockApp removes the old one from the handler
     * before posting a new one, so rapid switches produce a single setLockState call.
     */
    private Runnable pendingLaunchTask = null;
    private Toast hintToast = null;
    private final Object stateLock = new Object();
    private final Object overlayLock = new Object();
    private final Object threadLock = new Object();
    /**
     * Computed once in the constructor by queryProviderAccess. When true, getRunningTasks asks for
     * two tasks so the second can stand in when the top one matches a named class.
     */
    private boolean includeSecondTask = false;
    /**
     * Static list handed to RunningAppChecker on matching device models; its contents are managed
     * by that checker.
     */
    private static List<ComponentName> recentComponents = new ArrayList<>();
    private ToastCompat2 overlayController = null;
    /**
     * Reflects AppLockUtils.isRestrictedDevice at construction and on each foreground change, and
     * is passed to onAppSwitched on every check.
     */
    private boolean keyguardLocked = false;
    /**
     * Set true by handleUnlockRequest and cleared by refreshLock. While true,
     * handleForegroundChange skips the lockComponent step; on API 23 and above it is first
     * overwritten with the live screen-lock state.
     */
    private boolean lockedMode = false;
    private final AppLockManager2.StateListener lockListener = new AppLockManager2.StateListener() {
        @Override
        public void onPackageStateChanged(final String packageName, final boolean useGravity) {
            // Posted to the main-looper handler so the toasts are built and shown on the main
            // thread, whichever thread raised the event.
            AppLockMonitor.this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (AppLockMonitor.this.stateLock) {
                        // Without usage access a custom-layout hint toast is used, otherwise a
                        // ToastCompat2 text toast. In both branches the previous toast is
                        // cancelled first, so at most one of each kind is on screen.
                        if (!AppLockUtils.isUsageAccessAllowed()) {
                            if (AppLockMonitor.this.hintToast != null) {
                                AppLockMonitor.this.hintToast.cancel();
                            }
                            AppLockMonitor.this.hintToast = AppLockMonitor.this.createHintToast(packageName);
                            if (AppLockMonitor.this.hintToast != null) {
                                if (useGravity) {
                                    // 49 is Gravity.TOP (48) combined with
                                    // Gravity.CENTER_HORIZONTAL (1), placing the toast centred
                                    // near the top, offset 50 pixels down.
                                    AppLockMonitor.this.hintToast.setGravity(49, 0, 50);
                                }
                                AppLockMonitor.this.hintToast.show();
                            }
                        } else {
                            if (AppLockMonitor.this.overlayController != null) {
                                AppLockMonitor.this.overlayController.cancel();
                            }
                            // Duration 0 is Toast.LENGTH_SHORT; the package name argument is shown
                            // as the toast text.
                            AppLockMonitor.this.overlayController = ToastCompat2.makeText(AppLockMonitor.this.appContext, packageName, 0);
                            if (AppLockMonitor.this.overlayController != null) {
                                if (useGravity) {
                                    AppLockMonitor.this.overlayController.setGravity(49, 0, 50);
                                }
                                AppLockMonitor.this.overlayController.show();
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onComponentStateChanged(ComponentName component, boolean appGravity) {
            // Null components are dropped here, so handleForegroundChange can assume a non-null
            // ComponentName.
            if (component != null) {
                AppLockMonitor.this.handleForegroundChange(component, appGravity);
            }
        }

        @Override
        public void onUnlockRequired() {
            // Passing true makes the delayed step in scheduleLockCheck transition to the LOCK
            // entry; onLockRequired passes false and gets UNLOCK.
            AppLockMonitor.this.scheduleLockCheck(true);
        }

        @Override
        public void onLockRequired() {
            AppLockMonitor.this.scheduleLockCheck(false);
        }

        @Override
        public void onStateReset() {
            // Takes stateLock, like the toast runnable above, so the cancel and the null
            // assignment cannot interleave with a new toast being created.
            synchronized (AppLockMonitor.this.stateLock) {
                if (AppLockMonitor.this.hintToast != null) {
                    AppLockMonitor.this.hintToast.cancel();
                    AppLockMonitor.this.hintToast = null;
                }
            }
        }
    };
    /**
     * Starts empty so the first detected package always counts as a change in checkForeground.
     */
    private String lastPackage = "";
    /**
     * myUid and sessionKey are filled lazily by hasUsageAccess; lastAccessCheckTime is -1 whenever
     * no successful access check is cached.
     */
    private int myUid = -1;
    private String sessionKey = null;
    private long lastAccessCheckTime = -1;
    /**
     * Kept between queries so queryForegroundActivity can still return the last known component
     * when its time window contains no new foreground event.
     */
    private ComponentName lastForegroundComponent = null;
    /**
     * Timestamp of the newest foreground event seen; the next usage query starts from here instead
     * of a fixed 60 second look-back.
     */
    long lastQueryTime = -1;
    /**
     * One Event object reused for every getNextEvent call to avoid allocating per event;
     * ForegroundEvent copies the fields that must outlive the loop.
     */
    UsageEvents.Event reusableEvent;
    private ActivityManager activityManager;

    /**
     * Order matters: the handler and listener are created before AppLockManager2, which receives
     * the listener, and the LockScreenManager callbacks are registered before the background
     * loading thread starts.
     */
    public AppLockMonitor(Context context) {
        this.appContext = context;
        this.mainHandler = new Handler(context.getMainLooper());
        this.lockScreenController = new AppLockManager2(this.lockListener);
        this.lockController = LockScreenManager.getInstance(context);
        this.lockController.setStateObserver(new LockStateObserver(this.lockController));
        this.lockController.setLockStateCallback(new TextureCallback() {
            @Override
            public void onFinished(String packageName) {
                // After the lock screen finishes for a package, that package goes to
                // AppLockManager2, preferences are reloaded, and a HintThread is started only when
                // shouldLoadCache allows it.
                AppLockMonitor.this.lockScreenController.handleForegroundApp(packageName);
                AppLockPrefs.getInstance().refresh();
                if (!AppLockPrefs.getInstance().shouldLoadCache()) {
                    return;
                }
                new HintThread(packageName).start();
            }

            @Override
            public void onDismissed() {
            }
        });
        // Cached for detectForegroundApp, which does nothing while this is null.
        this.activityManager = (ActivityManager) AppContext2.getContext().getSystemService(StringLookup.decode(""));
        this.keyguardLocked = AppLockUtils.isRestrictedDevice();
        this.includeSecondTask = queryProviderAccess();
        // Starts only the one-shot loading thread that runs loadState; PollThread itself is
        // created later by startMonitoring.
        startPollingThread();
        AppLockPrefs.getInstance().setFlagEnabled(false);
        SdkUtils.init();
        LockRecordStore.reload();
        if (LogHub.traceEnabled) {
            LogHub.log(StringLookup.decode(""), StringLookup.decode(""));
        }
    }

    /**
     * Runs once at the start of PollThread.run and does nothing when the app context is null. The
     * stored string is matched against four constants: three map directly to PATTERN, PIN or
     * GESTURE, and the fourth switches to PATTERN only when the preference flag is set. Any other
     * value leaves the lock mode unchanged. The result is then saved, and the locked list is
     * reloaded into AppLockManager2.
     */
    private void updateLockState() {
        if (BaseApplication.getAppContext() != null) {
            String mode = AppLockPrefs.getInstance().getCurrentString();
            if (mode.equals(StringLookup.decode(""))) {
                AppLockPrefs.getInstance().setLockMode(AppLockItem.LockMode.PATTERN.getMode());
            } else if (mode.equals(StringLookup.decode(""))) {
                AppLockPrefs.getInstance().setLockMode(AppLockItem.LockMode.PIN.getMode());
            } else if (mode.equals(StringLookup.decode(""))) {
                AppLockPrefs.getInstance().setLockMode(AppLockItem.LockMode.GESTURE.getMode());
            } else if (mode.equals(StringLookup.decode(""))) {
                if (AppLockPrefs.getInstance().isFlagSet()) {
                    AppLockPrefs.getInstance().setLockMode(AppLockItem.LockMode.PATTERN.getMode());
                }
            }
            AppLockPrefs.getInstance().saveAndNotify(StringLookup.decode(""));
            applySettings();
            loadLockedApps();
        }
        try {
            ArrayList<String> mList = new ArrayList<>(9);
            mList.add(StringLookup.decode(""));
            mList.add(StringLookup.decode(""));
            mList.add(StringLookup.decode(""));
            int num = mList.size();
            if (num != 0) {
                for (int i = 0; i < num; i++) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(mList.get(i));
                    AppLog2.infoDefault(sb.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Rebuilds AppLockManager2's locked set from the stored delimited list. An empty stored string
     * locks nothing, and each split entry not in ignoredPackages gets its own lockApp call, so a
     * three-entry list with one ignored package yields two calls. Callers that need an exact set,
     * such as handleIntentFlag and action 81 followed by 82, clear the items first.
     */
    private void loadLockedApps() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        String lockedApps = AppLockPrefs.getInstance().getStringKeyA();
        Log.d(AppLockMonitor.logTag, StringLookup.decode("") + lockedApps);
        if (lockedApps.length() > 0) {
            for (String pkg : lockedApps.split(StringLookup.decode(""))) {
                if (!ignoredPackages.contains(pkg)) {
                    this.lockScreenController.lockApp(pkg);
                }
            }
        }
        try {
            ArrayList<String> mList = new ArrayList<>(6);
            mList.add(StringLookup.decode(""));
            mList.add(StringLookup.decode(""));
            mList.add(StringLookup.decode(""));
            int num = mList.size();
            if (num != 0) {
                for (int i = 0; i < num; i++) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(mList.get(i));
                    AppLog2.infoDefault(sb.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inflates the hint layout and puts the given text into its TextView. Returns null when the
     * application context is null or inflation throws; the listener checks for null before
     * showing.
     */
    private Toast createHintToast(String packageName) {
        Context appContext = BaseApplication.getAppContext();
        Toast result = null;
        if (appContext != null) {
            try {
                View decorView = LayoutInflater.from(this.appContext).inflate(R.layout.applock_toast_hint, null);
                ((TextView) decorView.findViewById(R.id.applock_toast_text)).setText(packageName);
                Toast toast = new Toast(AppContext2.getContext());
                toast.setView(decorView);
                toast.setDuration(0);
                result = toast;
            } catch (Exception e) {
            }
        }
        Context shareContext = BaseApplication.getAppContext();
        if (shareContext != null) {
            AppLog2.infoDefault(shareContext.getPackageName());
        }
        return result;
    }

    /**
     * Decides how to lock the component that just came to the foreground. On restricted devices it
     * starts the lock activity directly. Otherwise, unless checkOverlayPermission has just shown
     * its dialog, it locks via LockScreenManager and then lockComponent. Example: API 26, helper
     * supported, no overlay permission, so handleOverlay is true and lockApp waits until
     * isScreenLocked reports false; with the screen off, neither lockApp nor lockComponent runs.
     */
    private void handleForegroundChange(ComponentName componentName, boolean appGravity) {
        String stcRua = StringLookup.decode("");
        int length = stcRua.length();
        StringBuilder builder = new StringBuilder(stcRua + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; --i) {
            builder.append(stcRua.charAt(i));
        }
        String ruaGnirtSegnarts = builder.toString();
        if (!ruaGnirtSegnarts.isEmpty()) {
            // A component without a package name is only logged; lastLockedComponent and the lock
            // state stay as they were.
            if (componentName.getPackageName() != null) {
                this.lastLockedComponent = componentName;
                if (AppLockUtils.isRestrictedDevice()) {
                    // Recorded before launching so later checkForeground calls pass the restricted
                    // state on to onAppSwitched.
                    this.keyguardLocked = true;
                    launchLockScreen(componentName);
                } else {
                    this.keyguardLocked = false;
                    // True only on API 23 and above when the overlay helper is supported but the
                    // app may not draw overlays; in that case the overlay lock is postponed until
                    // after the screen-lock check.
                    boolean handleOverlay = (Build.VERSION.SDK_INT >= 23) && OverlayHelper.isSupported() && !Settings.canDrawOverlays(AppContext2.getContext());
                    if (!checkOverlayPermission(componentName.getPackageName())) {
                        if (!handleOverlay) {
                            lockApp(componentName, appGravity);
                        }
                        if (Build.VERSION.SDK_INT >= 23) {
                            this.lockedMode = isScreenLocked();
                        }
                        if (!this.lockedMode) {
                            if (handleOverlay) {
                                lockApp(componentName, appGravity);
                            }
                            lockComponent(componentName);
                        }
                    }
                }
            } else if (LogHub.traceEnabled) {
                LogHub.log(AppLockMonitor.logTag, StringLookup.decode("") + componentName);
            } else {
                AppLockUtils.logAsync(AppLockMonitor.logTag, StringLookup.decode("") + componentName);
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * Returns true only when it started OverlayDialogActivity, and handleForegroundChange then
     * skips all locking for that switch. The dialog is offered when the overlay helper is not
     * supported, the API is 23 or above and overlay permission is missing. The counter lives in
     * preferences, so it survives restarts.
     */
    private boolean checkOverlayPermission(String packageName) {
        boolean shown = false;
        if (!OverlayHelper.isSupported() &&
                Build.VERSION.SDK_INT >= 23 &&
                !Settings.canDrawOverlays(AppContext2.getContext())) {
            int retries = AppLockPrefs.getInstance().getRetryCount();
            // The check runs before incrementing: a stored count of 3 still shows the dialog and
            // saves 4, after which every call skips it. Counts 0 to 3 give at most four prompts.
            if (retries <= 3) {
                Context ctx = AppContext2.getContext();
                if (ctx != null) {
                    OverlayDialogActivity.start(ctx, packageName);
                }
                AppLockPrefs.getInstance().setRetryCount(retries + 1);
                shown = true;
            }
        }
        try {
            ArrayList<String> mList = new ArrayList<>(6);
            mList.add(StringLookup.decode(""));
            mList.add(StringLookup.decode(""));
            mList.add(StringLookup.decode(""));
            int num = mList.size();
            if (num == 0) {
                return false;
            }
            for (int i = 0; i < num; i++) {
                StringBuffer sb = new StringBuffer();
                sb.append(mList.get(i));
                AppLog2.infoDefault(sb.toString());
            }
            return shown;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * On API 23 and above a screen that is off counts as locked; otherwise the keyguard state
     * decides. Below 23 it returns the current lockedMode unchanged, and with no app context it
     * returns false.
     */
    private boolean isScreenLocked() {
        boolean inputRestricted = false;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            inputRestricted = false;
        } else if (Build.VERSION.SDK_INT >= 23) {
            PowerManager powerManager = (PowerManager) this.appContext.getSystemService(StringLookup.decode(""));
            if (!powerManager.isScreenOn()) {
                inputRestricted = true;
            } else {
                inputRestricted = isKeyguardLocked();
            }
        } else {
            inputRestricted = this.lockedMode;
        }
        if (BaseApplication.getAppContext() == null) {
            inputRestricted = false;
        }
        return inputRestricted;
    }

    /**
     * Reports the keyguard restricted-input state. Any exception, including a missing
     * KeyguardManager, yields false, as does a null app context.
     */
    private boolean isKeyguardLocked() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        boolean inputRestricted = false;
        try {
            KeyguardManager keyguardManager = (KeyguardManager) this.appContext.getSystemService(StringLookup.decode(""));
            inputRestricted = keyguardManager.inKeyguardRestrictedInputMode();
            if (LogHub.debugEnabled) {
                LogHub.log(AppLockMonitor.logTag, StringLookup.decode("") + inputRestricted);
            }
        } catch (Exception e) {
            e.printStackTrace();
            inputRestricted = false;
        }
        if (BaseApplication.getAppContext() == null) {
            inputRestricted = false;
        }
        return inputRestricted;
    }

    /**
     * When no lock is showing, the previous launch task is removed and a new one posted, so only
     * the last request within one main-loop turn reaches setLockState. When a lock is showing and
     * appGravity is false, the component is stored as pending instead, to be locked after the
     * current transition. When a lock is showing and appGravity is true, nothing happens.
     */
    private void lockApp(ComponentName componentName, boolean appGravity) {
        HashSet<String> obfuscatedCodes = new HashSet<>();
        obfuscatedCodes.add(StringLookup.decode(""));
        obfuscatedCodes.add(StringLookup.decode(""));
        obfuscatedCodes.add(StringLookup.decode(""));
        if (!obfuscatedCodes.isEmpty()) {
            obfuscatedCodes.add(StringLookup.decode(""));
            if (!lockController.isLockShowing()) {
                if (pendingLaunchTask != null) {
                    mainHandler.removeCallbacks(pendingLaunchTask);
                }
                pendingLaunchTask = new Runnable() {
                    @Override
                    public void run() {

                        // The component may be null here, because scheduleLockCheck passes
                        // getPendingComponent; the check only protects the trace log.
                        if (componentName != null) {
                            if (LogHub.traceEnabled) {
                                AppLockUtils.logEvent(StringLookup.decode(""), StringLookup.decode("") + componentName.getPackageName());
                            }
                        }
                        // Clears lockInProgress under the same monitor scheduleLockCheck uses, so
                        // a transition that handed off to this task is marked finished before the
                        // new lock state is applied.
                        synchronized (AppLockMonitor.this.overlayLock) {
                            AppLockMonitor.this.lockInProgress = false;
                            AppLockMonitor.this.lockController.setLockState(componentName, appGravity);
                        }
                    }

                };
                mainHandler.post(pendingLaunchTask);
            } else if (!appGravity) {
                lockController.setPending(true, componentName);
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * Service-style entry point that dispatches on the int under extraAction. The guard compares
     * against a millisecond timestamp string, which String.valueOf never returns empty, so the
     * body runs and the method always returns 1, the value of Service.START_STICKY.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean empty = TextUtils.isEmpty(StringLookup.decode(""));
        int result = 0;
        if (!empty || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            if (LogHub.traceEnabled) {
                LogHub.log(AppLockMonitor.logTag, StringLookup.decode(""));
            }
            // A null intent, as the platform delivers when it restarts a sticky service, is
            // treated like action 1 and starts monitoring.
            if (intent == null) {
                if (LogHub.traceEnabled) {
                    AppLockUtils.logEvent(AppLockMonitor.logTag, StringLookup.decode(""));
                } else {
                    AppLockUtils.logAsync(AppLockMonitor.logTag, StringLookup.decode(""));
                }
                startMonitoring();
            } else if (!intent.hasExtra(extraAction)) {
                if (LogHub.traceEnabled) {
                    AppLockUtils.logEvent(AppLockMonitor.logTag, StringLookup.decode(""));
                } else {
                    AppLockUtils.logAsync(AppLockMonitor.logTag, StringLookup.decode(""));
                }
            } else {
                int action = intent.getIntExtra(extraAction, 0);
                if (LogHub.traceEnabled) {
                    AppLockUtils.logEvent(AppLockMonitor.logTag, StringLookup.decode("") + intToString(action));
                } else {
                    AppLockUtils.logAsync(AppLockMonitor.logTag, StringLookup.decode("") + intToString(action));
                }
                switch (action) {
                    case 1: {
                        startMonitoring();
                        break;
                    }
                    case 2: {
                        handleUnlockRequest();
                        break;
                    }
                    case 3: {
                        handleAddPackages(intent);
                        break;
                    }
                    case 4: {
                        handleRemovePackages(intent);
                        break;
                    }
                    case 5: {
                        handleAddPackage(intent);
                        break;
                    }
                    // 81 empties AppLockManager2's list without reloading it, while 82 reloads it
                    // from preferences, pushes it with updateAll and restarts a paused poll
                    // thread; if the thread is null, 82 does not create one.
                    case 81: {
                        if (lockScreenController != null) {
                            lockScreenController.clearItems();
                            break;
                        }
                        break;
                    }
                    case 82: {
                        if (lockScreenController != null) {
                            loadLockedApps();
                            flushLockState();
                            PollThread thread = pollThread;
                            if (thread != null && !thread.isRunning()) {
                                startMonitoring();
                            }
                        }
                        break;
                    }
                    // 10 replays the last locked component through the listener with appGravity
                    // true, so lockApp will not queue it as pending if a lock is already showing.
                    case 10: {
                        ComponentName component = this.lastLockedComponent;
                        if (component != null) {
                            lockListener.onComponentStateChanged(component, true);
                        }
                        break;
                    }
                    case 11: {
                        handleKeyguardChange();
                        break;
                    }
                    case 12: {
                        lockListener.onLockRequired();
                        break;
                    }
                    case 13: {
                        handleLockCommand();
                        break;
                    }
                    case 14: {
                        flushLockState();
                        break;
                    }
                    case 16: {
                        stopOverlay();
                        break;
                    }
                    // 45 only updates the lock message, while 20 first sets the lock style from
                    // extraLevel, defaulting to 2, and then updates the message the same way.
                    case 45: {
                        updateLockedApp(intent.getStringExtra(extraPackages), intent.getBooleanExtra(extraTime, false));
                        break;
                    }
                    case 20: {
                        setOverlayLevel(intent.getIntExtra(extraLevel, 2));
                        updateLockedApp(intent.getStringExtra(extraPackages), intent.getBooleanExtra(extraTime, false));
                        break;
                    }
                    case 51: {
                        refreshLockedApps();
                        break;
                    }
                    case 17: {
                        dismissOverlay();
                        break;
                    }
                    case 35: {
                        stopMonitoring();
                        break;
                    }
                    // 74 forwards the last switch time; a missing extra becomes 0.
                    case 74: {
                        if (lockScreenController != null) {
                            lockScreenController.setLastSwitchTime(intent.getLongExtra(extraTime, 0L));
                            break;
                        }
                        break;
                    }
                    case 23: {
                        handleIntentFlag(intent);
                        break;
                    }
                    case 24: {
                        if (lockScreenController != null) {
                            lockScreenController.refreshLockState();
                            break;
                        }
                        break;
                    }
                    case 39: {
                        registerClassPair(intent);
                        break;
                    }
                    default: {
                        if (LogHub.traceEnabled) {
                            LogHub.log(AppLockMonitor.logTag, StringLookup.decode("") + action);
                            break;
                        }
                        break;
                    }
                }
            }
            result = 1;
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        return result;
    }

    /**
     * Needs both class extras present and non-null; the Intent stored under extraTime may be null
     * and is passed to bind as it is.
     */
    private void registerClassPair(Intent intent) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        if (intent.hasExtra(extraFromClass) && intent.hasExtra(extraToClass)) {
            Class<?> pcl = (Class<?>) intent.getSerializableExtra(extraFromClass);
            Class<?> scl = (Class<?>) intent.getSerializableExtra(extraToClass);
            if (pcl != null && scl != null) {
                ServiceBindManager.getInstance().bind(pcl, scl, (Intent) intent.getParcelableExtra(extraTime));
            }
        }
        if (Build.VERSION.SDK_INT > 1) {
        }
    }

    /**
     * Acts only while a lock is showing: it opens the default home screen, then runs
     * scheduleLockCheck with false, which transitions the lock to UNLOCK.
     */
    private void handleLockCommand() {
        if (lockController != null && lockController.isLockShowing()) {
            AppLockUtils.launchDefaultHome(appContext);
            scheduleLockCheck(false);
        }
    }

    /**
     * Does nothing unless the preference flag is set. The poll thread is created with a
     * double-checked null test, so concurrent callers start one thread. A showing lock is
     * reloaded, the current app is applied unless the phone is ringing, and a paused thread is
     * woken.
     */
    private void startMonitoring() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if (LogHub.traceEnabled) {
            LogHub.log(AppLockMonitor.logTag, StringLookup.decode(""));
        }
        if (AppLockPrefs.getInstance().isFlagSet()) {
            if (pollThread == null) {
                // The outer null check avoids taking the lock on every call; the inner one stops a
                // second thread when two callers passed the outer check together.
                synchronized (threadLock) {
                    if (pollThread == null) {
                        if (LogHub.traceEnabled) {
                            LogHub.log(AppLockMonitor.logTag, StringLookup.decode(""));
                        }
                        pollThread = new PollThread();
                        pollThread.start();
                    }
                }
            }
            if (LockScreenManager.getInstance(appContext).isLockShowing()) {
                LockScreenManager.getInstance(appContext).reloadLock();
            }
            TelephonyManager tm = (TelephonyManager) AppContext2.getContext().getSystemService(StringLookup.decode(""));
            // The current app is not applied while the call state is ringing, so an incoming call
            // screen is left uncovered.
            if (tm.getCallState() != TelephonyManager.CALL_STATE_RINGING) {
                lockScreenController.applyCurrentApp();
            }
            if (pollThread != null) {
                pollThread.wakeUp();
            }
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {
        }
    }

    /**
     * Enters locked mode: lockedMode makes handleForegroundChange skip lockComponent, the forced
     * flag is cleared so applyLockState may post again later, and the poll thread is paused but
     * kept alive, waiting for wakeUp. A showing lock is then resumed.
     */
    private void handleUnlockRequest() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            if (LogHub.traceEnabled) {
                LogHub.log(AppLockMonitor.logTag, StringLookup.decode(""));
            }
            this.lockedMode = true;
            LockSession.getInstance().setForced(false);
            if (pollThread != null) {
                pollThread.pause();
            }
            lockScreenController.refreshLockState();
            if (lockController.isLockShowing()) {
                lockController.resumeLock();
            }
        }
        if (Build.VERSION.SDK_INT > 1) {
        }
    }

    /**
     * terminate sets both flags, so a thread that reaches its running check returns instead of
     * waiting. Setting the static to null lets the next startMonitoring create a new thread rather
     * than waking this one.
     */
    private void stopMonitoring() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if (LogHub.debugEnabled) {
            LogHub.log(AppLockMonitor.logTag, StringLookup.decode(""));
        }
        if (pollThread != null) {
            pollThread.terminate();
            pollThread = null;
        }
        if (lockController.isLockShowing()) {
            lockController.resumeLock();
        }
        if (Build.VERSION.SDK_INT > 1) {
        }
    }

    /**
     * The order matters: the enabled flag is applied first, the list is cleared and reloaded from
     * preferences so no stale entries remain, and updateAll pushes the rebuilt state.
     */
    private void handleIntentFlag(Intent intent) {
        boolean enabled = intent.getBooleanExtra(extraFlag, false);
        this.lockScreenController.setEnabled(enabled);
        this.lockScreenController.clearItems();
        loadLockedApps();
        this.lockScreenController.updateAll();
    }

    /**
     * Locks every entry of the delimited extra and then wakes the poll thread so the change is
     * checked on its next cycle. A missing extra or null string locks nothing.
     */
    private void handleAddPackages(Intent intent) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if (intent == null || !intent.hasExtra(extraPackages)) {
            if (LogHub.traceEnabled) {
                LogHub.log(AppLockMonitor.logTag, StringLookup.decode(""));
            }
        } else {
            String appsString = intent.getStringExtra(extraPackages);
            if (appsString != null) {
                String[] apps = appsString.split(StringLookup.decode(""));
                String[] arrstring = apps;
                int n = arrstring.length;
                int n2 = 0;
                while (n2 < n) {
                    String app = arrstring[n2];
                    this.lockScreenController.lockApp(app);
                    ++n2;
                }
                if (pollThread != null) {
                    pollThread.wakeUp();
                }
            }
        }
        if (TextUtils.isEmpty(StringLookup.decode("")) &&
                TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return;
        }
    }

    /**
     * Unlocks every entry of the delimited extra. Unlike the add path, it does not wake the poll
     * thread.
     */
    private void handleRemovePackages(Intent intent) {
        HashSet<String> obfuscatedCodes = new HashSet<>();
        obfuscatedCodes.add(StringLookup.decode(""));
        obfuscatedCodes.add(StringLookup.decode(""));
        obfuscatedCodes.add(StringLookup.decode(""));
        if (!obfuscatedCodes.isEmpty()) {
            obfuscatedCodes.add(StringLookup.decode(""));
            if (!intent.hasExtra(extraPackages)) {
                if (LogHub.traceEnabled) {
                    LogHub.log(AppLockMonitor.logTag, StringLookup.decode(""));
                }
            } else {
                String appsString = intent.getStringExtra(extraPackages);
                String[] apps = appsString.split(StringLookup.decode(""));
                String[] arrstring = apps;
                int n = arrstring.length;
                int n2 = 0;
                while (n2 < n) {
                    String app = arrstring[n2];
                    this.lockScreenController.unlockApp(app);
                    ++n2;
                }
            }
        }
        String egnarrtSetar2 = StringLookup.decode("");
        int length2 = egnarrtSetar2.length();
        StringBuilder builder2 = new StringBuilder(egnarrtSetar2 + StringLookup.decode(""));
        for (int i = length2 - 1; i >= 0; --i) {
            builder2.append(egnarrtSetar2.charAt(i));
        }
        String egirtSegnarts2 = builder2.toString();
        egirtSegnarts2.isEmpty();
    }

    /**
     * Hands a single package to handleForegroundApp, the same call the lock-screen finished
     * callback makes.
     */
    private void handleAddPackage(Intent intent) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if (!intent.hasExtra(extraPackages)) {
            if (LogHub.traceEnabled) {
                AppLockUtils.logEvent(AppLockMonitor.logTag, StringLookup.decode(""));
            } else {
                AppLockUtils.logAsync(AppLockMonitor.logTag, StringLookup.decode(""));
            }
        } else {
            String packageName = intent.getStringExtra(extraPackages);
            if (LogHub.traceEnabled) {
                AppLockUtils.logEvent(AppLockMonitor.logTag, StringLookup.decode("") + packageName);
            } else {
                AppLockUtils.logAsync(AppLockMonitor.logTag, StringLookup.decode("") + packageName);
            }
            this.lockScreenController.handleForegroundApp(packageName);
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Fills topActivity and baseActivity, or leaves both null. Up to API 20 it reads running
     * tasks, optionally stepping past a top task whose class matches a named constant, and on
     * matching models RunningAppChecker's first entry overrides the top. From API 21 it uses usage
     * events, and an IllegalStateException, thrown when usage access is missing, is logged and
     * leaves topActivity null. Any other Exception or Throwable is logged and swallowed.
     */
    private void detectForegroundApp() {
        if ((BaseApplication.getAppContext() != null) && (activityManager != null)) {
            try {
                ComponentName topActivity = null;
                ComponentName baseActivity = null;
                this.topActivity = null;
                this.baseActivity = null;
                if (Build.VERSION.SDK_INT <= 20) {
                    List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(includeSecondTask ? 2 : 1);
                    if (taskInfo != null && taskInfo.size() > 0) {
                        topActivity = taskInfo.get(0).topActivity;
                        baseActivity = taskInfo.get(0).baseActivity;
                        // The second task is used only when two were requested and two came back;
                        // with one task, the first stays in place even if its class matches.
                        if (includeSecondTask && taskInfo.size() > 1) {
                            if (topActivity.getClassName().equalsIgnoreCase(StringLookup.decode(""))) {
                                topActivity = taskInfo.get(1).topActivity;
                                baseActivity = taskInfo.get(1).baseActivity;
                            }
                        }
                    }
                    if (AppLockUtils.isModelMatchingPattern()) {
                        List<ComponentName> runningApps = RunningAppChecker.getRunningApps(activityManager, recentComponents);
                        if (runningApps != null && runningApps.size() > 0) {
                            ComponentName foregroundApp = runningApps.get(0);
                            if (foregroundApp != null) {
                                topActivity = foregroundApp;
                            }
                        }
                    }
                } else {
                    try {
                        topActivity = queryForegroundActivity();
                    } catch (IllegalStateException e) {
                        if (LogHub.traceEnabled) {
                            if (AppLockUtils.isLauncherExported()) {
                                AppLockUtils.logEvent(AppLockMonitor.logTag, StringLookup.decode(""));
                            } else {
                                AppLockUtils.logEvent(AppLockMonitor.logTag, StringLookup.decode(""));
                            }
                        }
                    }
                }

                // Results are stored only when a top activity was found, which keeps baseActivity
                // null whenever topActivity is null.
                if (topActivity != null) {
                    this.topActivity = topActivity;
                    this.baseActivity = baseActivity;
                } else if (LogHub.traceEnabled) {
                    AppLockUtils.logEvent(AppLockMonitor.logTag, StringLookup.decode(""));
                } else {
                    AppLockUtils.logAsync(AppLockMonitor.logTag, StringLookup.decode(""));
                }
            } catch (Exception ex) {
                if (LogHub.traceEnabled) {
                    AppLockUtils.logEvent(AppLockMonitor.logTag, StringLookup.decode("") + ex.toString());
                } else {
                    AppLockUtils.logAsync(AppLockMonitor.logTag, StringLookup.decode("") + ex.toString());
                }
            } catch (Throwable ex) {
                if (LogHub.traceEnabled) {
                    AppLockUtils.logEvent(AppLockMonitor.logTag, StringLookup.decode("") + ex.toString());
                } else {
                    AppLockUtils.logAsync(AppLockMonitor.logTag, StringLookup.decode("") + ex.toString());
                }
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Synchronized on this, the same monitor as scheduleLockCheck, so a detection pass and a
     * scheduled lock check never overlap. onAppSwitched is called on every pass that finds a top
     * activity, even when the package is unchanged; lastPackage only drives logging.
     */
    public synchronized void checkForeground() {
        String stcRua = StringLookup.decode("");
        int length = stcRua.length();
        StringBuilder builder = new StringBuilder(stcRua + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; --i) {
            builder.append(stcRua.charAt(i));
        }
        String ruaGnirtSegnarts = builder.toString();

        if (!ruaGnirtSegnarts.isEmpty()) {
            detectForegroundApp();
            if (topActivity != null) {
                Log.d(AppLockMonitor.logTag, StringLookup.decode("") + lastPackage + StringLookup.decode("") + topActivity.getPackageName());
                if (!lastPackage.equals(topActivity.getPackageName())) {
                    lastPackage = topActivity.getPackageName();
                    if (LogHub.debugEnabled) {
                        AppLockUtils.logAsync(AppLockMonitor.logTag, StringLookup.decode("") + lastPackage);
                    }
                }

                ComponentName source = topActivity;
                // Only the base activity's package name is passed; it is null on API 21 and above,
                // where baseActivity is never set.
                String className = (baseActivity != null) ? baseActivity.getPackageName() : null;
                lockScreenController.onAppSwitched(source, className, keyguardLocked);
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Starts a lock transition only when a lock is showing and no other transition is in flight.
     * The forced flag is cleared first in every case. The work is posted with delay 0, so it runs
     * on a later main-loop turn, after the caller returns.
     */
    private synchronized void scheduleLockCheck(final boolean allowSync) {
        if (BaseApplication.getAppContext() != null) {
            synchronized (this.overlayLock) {
                if (LogHub.traceEnabled) {
                    AppLockUtils.logEvent(AppLockMonitor.logTag, StringLookup.decode(""));
                }
                LockSession.getInstance().setForced(false);
                if (this.lockController.isLockShowing() && !this.lockInProgress) {
                    if (LogHub.traceEnabled) {
                        AppLockUtils.logEvent(AppLockMonitor.logTag, StringLookup.decode(""));
                    }
                    this.lockInProgress = true;
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A component queued while the lock was showing wins: the lock is
                            // dismissed and the pending component is locked instead of running a
                            // transition. If lockApp then posts a launch task, that task clears
                            // lockInProgress.
                            if (AppLockMonitor.this.lockController.isPending()) {
                                AppLockMonitor.this.lockController.dismissLock();
                                AppLockMonitor.this.lockApp(AppLockMonitor.this.lockController.getPendingComponent(), false);
                                AppLockMonitor.this.lockController.setPending(false, null);
                                return;
                            }
                            AppLockMonitor.this.lockController.setPending(false, null);
                            AppLockMonitor.this.lockController.transitionTo(allowSync ? LockModes.AppConfigEntry.LOCK : LockModes.AppConfigEntry.UNLOCK, new LockScreenManager.ResultCallback() {
                                @Override
                                public void onResult(boolean success) {
                                    // Clears lockInProgress when the transition reports back,
                                    // whether or not it succeeded, then locks any component that
                                    // became pending during the transition.
                                    synchronized (AppLockMonitor.this.overlayLock) {
                                        AppLockMonitor.this.lockInProgress = false;
                                        if (LogHub.traceEnabled) {
                                            AppLockUtils.logEvent(StringLookup.decode(""), StringLookup.decode(""));
                                        }
                                        if (AppLockMonitor.this.lockController.isPending()) {
                                            AppLockMonitor.this.lockApp(AppLockMonitor.this.lockController.getPendingComponent(), false);
                                            AppLockMonitor.this.lockController.setPending(false, null);
                                        }
                                    }
                                }
                            });
                        }
                    }, 0);
                } else if (LogHub.traceEnabled) {
                    AppLockUtils.logEvent(AppLockMonitor.logTag, StringLookup.decode(""));
                }
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }

    private void flushLockState() {
        this.lockScreenController.updateAll();
    }

    private void stopOverlay() {
        lockController.stopController();
    }

    private void dismissOverlay() {
        lockController.hide();
    }

    /**
     * When feature B is active and setup is not complete, the last component is locked again with
     * the 400 ms delay; the current app is applied in every case.
     */
    private void handleKeyguardChange() {
        if (LockSession.getInstance().isFeatureB()) {
            if (!SetupChecker.isSetupComplete(appContext)) {
                refreshLock(true);
            }
        }
        lockScreenController.applyCurrentApp();
    }

    private String intToString(int i) {
        return StringLookup.decode("") + i;
    }

    /**
     * Caches a positive answer for 10 seconds, while a negative answer resets the cache so the
     * next call asks again. Example: granted at t=0 stores 0; a call at t=5000 returns true
     * without asking; a call at t=10001 exceeds 10000 and asks again. Math.abs makes a clock moved
     * backwards by more than 10 seconds also trigger a fresh check. Below API 21 it returns false.
     */
    public boolean hasUsageAccess(Context context) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        boolean usage = false;
        if (Build.VERSION.SDK_INT >= 21) {
            if (appOpsManager == null) {
                appOpsManager = (AppOpsManager) context.getSystemService(StringLookup.decode(""));
            }
            if (myUid == -1) {
                myUid = android.os.Process.myUid();
            }
            if (sessionKey == null) {
                sessionKey = AppContext2.getSessionKey();
            }
            // While a timestamp is cached this stays true unless the 10 second check below
            // replaces it.
            usage = this.lastAccessCheckTime != -1;
            long curTime = System.currentTimeMillis();
            if (lastAccessCheckTime == -1 || Math.abs(curTime - this.lastAccessCheckTime) > 10000) {
                usage = AppLockUtils.hasUsageAccess(appContext);
                if (usage) {
                    lastAccessCheckTime = curTime;
                } else {
                    lastAccessCheckTime = -1;
                }
            }
        }
        if (BaseApplication.getAppContext() == null) {
            usage = false;
        }
        return usage;
    }


    /**
     * Throws IllegalStateException when usage access is missing; detectForegroundApp catches it.
     * It returns the last MOVE_TO_FOREGROUND event in the window or, if none appears, the
     * component remembered from an earlier call, which is null before any event is seen.
     */
    private ComponentName queryForegroundActivity() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        if (!hasUsageAccess(this.appContext)) {
            throw new IllegalStateException(StringLookup.decode(""));
        }
        long now = System.currentTimeMillis();
        if (usageStatsManager == null) {
            usageStatsManager = (UsageStatsManager) this.appContext.getSystemService(StringLookup.decode(""));
        }
        // The first call, or one whose stored time lies in the future, looks back 60 seconds.
        // Later calls start at the newest foreground event already seen. Example: now=100000 with
        // no history queries 40000 to 102500; if the last foreground event was at 95000, the next
        // call starts at 95000 and reads that event again, so the result holds steady when nothing
        // new arrives. The end extends 2500 ms past now.
        long queryStart = lastQueryTime == -1 || lastQueryTime >= now ? now - 60000 : lastQueryTime;
        long queryEnd = now + 2500;
        UsageEvents usageEvents = usageStatsManager.queryEvents(queryStart, queryEnd);
        if (reusableEvent == null) {
            reusableEvent = new UsageEvents.Event();
        }
        ForegroundEvent fgEvent = null;
        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(reusableEvent);
            if (reusableEvent.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                // The first foreground event creates the snapshot and later ones overwrite it, so
                // after the loop it holds the newest event in the window.
                if (fgEvent == null) {
                    fgEvent = new ForegroundEvent(reusableEvent);
                } else {
                    fgEvent.update(reusableEvent);
                }
                lastQueryTime = fgEvent.getTimeStamp();
            }
        }
        if (fgEvent != null) {
            // When this app's own package is in front, the cached access result is dropped, so the
            // next hasUsageAccess call asks the system again.
            if (selfPackage.equals(fgEvent.getPackageName())) {
                lastAccessCheckTime = -1;
            }

            lastForegroundComponent = new ComponentName(fgEvent.getPackageName(), fgEvent.getClassName());
        }

        ComponentName res = lastForegroundComponent;
        HashSet<String> obfuscatedCodes = new HashSet<String>(5);
        obfuscatedCodes.add(StringLookup.decode(""));
        obfuscatedCodes.add(StringLookup.decode(""));
        if (obfuscatedCodes.isEmpty()) {
            return null;
        }
        obfuscatedCodes.add(StringLookup.decode(""));
        return res;
    }

    private void setOverlayLevel(int level) {
        if (lockController != null) {
            lockController.setLockStyle(level);
        }
    }

    private void updateLockedApp(String packageName, boolean treeValidated) {
        if (lockController != null) {
            lockController.showLockMessage(packageName, treeValidated);
        }
    }


    /**
     * When the session is marked delayed, refreshLock runs 1100 ms later on the main handler;
     * otherwise it runs at once. In both cases it passes false, so lockCurrentApp locks without
     * its own 400 ms delay.
     */
    private void refreshLockedApps() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        if (LockSession.getInstance().isDelayed()) {
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppLockMonitor.this.refreshLock(false);
                }
            }, 1100);
        } else {
            refreshLock(false);
        }
        try {
            ArrayList<String> mList = new ArrayList<>(9);
            mList.add(StringLookup.decode(""));
            mList.add(StringLookup.decode(""));
            mList.add(StringLookup.decode(""));
            int num = mList.size();
            if (num != 0) {
                for (int i = 0; i < num; i++) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(mList.get(i));
                    AppLog2.infoDefault(sb.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Leaves locked mode, the reverse of handleUnlockRequest, then locks the last component again
     * and updates the lock window type. keyguardHidden only selects whether lockCurrentApp waits
     * 400 ms.
     */
    private void refreshLock(boolean keyguardHidden) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null || appContext.getPackageName() != null) {
            if (LogHub.debugEnabled) {
                LogHub.log(AppLockMonitor.logTag, StringLookup.decode(""));
            }
            this.lockedMode = false;
            lockCurrentApp(keyguardHidden);
            if (lockController != null) {
                lockController.updateWindowType();
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Inserts a fixed row into a content provider and reads a boolean from the returned URI. The
     * part after the base URI's length plus one separator character is parsed by Boolean.valueOf,
     * which yields true only for the text true in any case; any other tail gives false. A null
     * URI, a URI too short for the prefix, or any Throwable also gives false.
     */
    private boolean queryProviderAccess() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        boolean ret = false;
        try {
            String providerUri = StringLookup.decode("");
            String columnName = StringLookup.decode("");
            String flagName = StringLookup.decode("");
            String extraName = StringLookup.decode("");
            int prefixLen = Uri.parse(StringLookup.decode("")).toString().length() + 1;
            String val = StringLookup.decode("");
            ContentResolver resolver = appContext.getContentResolver();
            ContentValues cv = new ContentValues();
            cv.put(columnName, 1);
            cv.put(flagName, val);
            cv.put(extraName, Boolean.valueOf(false));
            Uri uri = resolver.insert(Uri.parse(providerUri), cv);
            if (uri != null) {
                String sval = uri.toString().substring(prefixLen);
                ret = Boolean.valueOf(sval);
            }
        } catch (Throwable t) {
            ret = false;
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            ret = false;
        }
        return ret;
    }


    /**
     * Starts AppLockScreenActivity for the component and passes its package and class names as
     * extras. For packages in specialPackages it first sleeps 400 ms; when called on the main
     * thread that sleep runs on the shared executor instead, so the main looper is not blocked. A
     * null component starts nothing.
     */
    protected void launchLockScreen(final ComponentName component) {

        int mm = 0;
        for (int i = 0; i <= 1; i++) {
            if ((i / 2) == 0)
                mm--;
            else
                mm++;
        }
        if (component != null) {
            if (LogHub.traceEnabled) {
                LogHub.log(AppLockMonitor.logTag, StringLookup.decode("") + component.getPackageName());
            } else if (component != null) {
                AppLockUtils.logAsync(AppLockMonitor.logTag, StringLookup.decode("") + component.getPackageName());
            }
            boolean delayLaunch = specialPackages.contains(component.getPackageName());
            Runnable launchRunnable = new Runnable() {
                @Override
                public void run() {
                    Context ctx = AppContext2.getContext();
                    if (ctx != null) {
                        if (delayLaunch) {
                            if (LogHub.traceEnabled) {
                                LogHub.log(StringLookup.decode(""), StringLookup.decode("") + "400" + StringLookup.decode("") + component.getPackageName());
                            }
                            try {
                                Thread.sleep(400);
                            } catch (InterruptedException e) {
                                if (LogHub.traceEnabled) {
                                    LogHub.log(StringLookup.decode(""), StringLookup.decode("") + e.toString());
                                }
                            }
                        }
                        Intent lockIntent = new Intent(ctx, AppLockScreenActivity.class);
                        // 0x10010000 is FLAG_ACTIVITY_NEW_TASK (0x10000000) plus
                        // FLAG_ACTIVITY_NO_ANIMATION (0x00010000); a new task is required when
                        // starting an activity from a non-activity context.
                        lockIntent.addFlags(0x10010000 | AppLockUtils.defaultFlags);
                        lockIntent.putExtra(StringLookup.decode(""), component.getPackageName());
                        lockIntent.putExtra(StringLookup.decode(""), component.getClassName());
                        ctx.startActivity(lockIntent);
                    }
                }
            };
            if (delayLaunch) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    AppContext2.getExecutor().execute(launchRunnable);
                } else {
                    launchRunnable.run();
                }
            } else {
                launchRunnable.run();
            }
        }
        String stcRua = StringLookup.decode("");
        int length = stcRua.length();
        StringBuilder builder = new StringBuilder(stcRua + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; --i) {
            builder.append(stcRua.charAt(i));
        }
        String ruaGnirtSegnarts = builder.toString();
        ruaGnirtSegnarts.isEmpty();
    }

    /**
     * Starts a one-shot named thread that prepares a Looper and then runs loadState(false),
     * keeping fingerprint setup off the constructor's thread.
     */
    private void startPollingThread() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        new Thread(StringLookup.decode("")) {
            @Override
            public void run() {
                Looper.prepare();
                loadState(false);
            }
        }.start();
        try {
            ArrayList<String> mList = new ArrayList<>(9);
            mList.add(StringLookup.decode(""));
            mList.add(StringLookup.decode(""));
            mList.add(StringLookup.decode(""));
            int num = mList.size();
            if (num != 0) {
                for (int i = 0; i < num; i++) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(mList.get(i));
                    AppLog2.infoDefault(sb.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only when a fingerprint is available: it sets AppLockManager2's class-check mode from the
     * compatibility setting and keeps the returned controller in lockPolicy. applyLockState calls
     * this again whenever lockPolicy is still null.
     */
    private void loadState(boolean showDialog) {
        if (FingerprintHelper2.getInstance().isFingerprintAvailable()) {
            lockScreenController.setUseClassCheck(FingerprintHelper2.getInstance().isCompatMode());
            lockPolicy = FingerprintHelper2.getInstance().startAuthentication(null, showDialog);
        }
    }

    /**
     * Locks the last component again, but only when the preference flag is set, the component and
     * its package are non-null, and a lock is already showing. With useDelay the call waits 400
     * ms, and it reads lastLockedComponent only when it runs, so a component that arrived in
     * between is the one locked.
     */
    private void lockCurrentApp(final boolean useDelay) {
        HashSet<String> obfuscatedCodes = new HashSet<>();
        obfuscatedCodes.add(StringLookup.decode(""));
        obfuscatedCodes.add(StringLookup.decode(""));
        obfuscatedCodes.add(StringLookup.decode(""));
        if (!obfuscatedCodes.isEmpty()) {
            obfuscatedCodes.add(StringLookup.decode(""));
            if (AppLockPrefs.getInstance().isFlagSet()) {
                ComponentName component = lastLockedComponent;
                if ((component != null) && (component.getPackageName() != null)) {
                    if (LockScreenManager.getInstance(appContext).isLockShowing()) {
                        if (!useDelay) {
                            lockComponent(lastLockedComponent);
                        } else {
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    lockComponent(lastLockedComponent);
                                }
                            }, 400);
                        }
                    }
                } else if (LogHub.debugEnabled) {
                    LogHub.log(AppLockMonitor.logTag, StringLookup.decode("") + lastLockedComponent);
                }
            }
        }
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void lockComponent(ComponentName component) {
        applyLockState(component, false);
    }


    /**
     * Makes the lock screen visible through ResetLockTask when feature C is on, or when locking is
     * disabled in preferences but lockPolicy is visible, and only if launching is allowed and the
     * timeout has passed. The forced flag blocks a second post until scheduleLockCheck or
     * handleUnlockRequest clears it. override only reaches loadState as its showDialog argument.
     */
    private void applyLockState(ComponentName component, boolean override) {
        HashSet<String> obfuscatedCodes = new HashSet<String>(3);
        obfuscatedCodes.add(StringLookup.decode(""));
        obfuscatedCodes.add(StringLookup.decode(""));
        if (!obfuscatedCodes.isEmpty()) {
            obfuscatedCodes.add(StringLookup.decode(""));
            boolean lockRequired = LockSession.getInstance().isFeatureC();
            if (lockPolicy == null) {
                loadState(override);
            }
            if (!AppLockPrefs.getInstance().isLockEnabled() && lockPolicy != null && lockPolicy.isVisible()) {
                LockSession.getInstance().setOverride(true);
                lockRequired = true;
            }
            if (ComponentLauncher.getInstance().isLaunchAllowed()) {
                if (lockRequired && AppLockPrefs.getInstance().isTimeoutPassed()) {
                    if (!LockSession.getInstance().isForced()) {
                        LockSession.getInstance().setForced(true);
                        // Any queued reset is removed before the new one is posted, so at most one
                        // ResetLockTask waits on the handler.
                        mainHandler.removeCallbacks(pendingResetTask);
                        pendingResetTask = new ResetLockTask();
                        mainHandler.post(pendingResetTask);
                    }
                } else if (LogHub.debugEnabled) {
                    LogHub.log(AppLockMonitor.logTag, StringLookup.decode(""));
                }
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    public AppLockManager2 getLockScreenController() {
        return this.lockScreenController;
    }

    private void applySettings() {
    }

    /**
     * Runs on the main handler, makes the lock visible through LockScreenManager, then clears the
     * reference so a later removeCallbacks has nothing stale to remove.
     */
    class ResetLockTask
            implements Runnable {
        public ResetLockTask() {
        }

        @Override
        public void run() {
            LockScreenManager.getInstance(AppLockMonitor.this.appContext).setLockVisibility(true);

            AppLockMonitor.this.pendingResetTask = null;
        }
    }

    /**
     * Background loop whose state lives in two flags. running is true from construction; pause
     * clears it so the loop waits on monitor until wakeUp sets it again and notifies. terminate
     * also sets paused, which makes the loop return at its next check instead of waiting.
     */
    class PollThread
            extends Thread {
        private AtomicBoolean running = new AtomicBoolean(false);
        private AtomicBoolean paused = new AtomicBoolean(false);
        private final Object monitor = new Object();

        public PollThread() {
            this.setName(StringLookup.decode(""));
            this.running.set(true);
        }

        public boolean isRunning() {
            return this.running.get();
        }

        /**
         * running is set before notifyAll, so a thread woken from wait goes straight into the
         * check cycle.
         */
        public void wakeUp() {
            this.running.set(true);
            try {
                synchronized (this.monitor) {
                    this.monitor.notifyAll();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppLockUtils.logAsync(StringLookup.decode(""), StringLookup.decode("") + this.running.get());
        }

        public void pause() {

            this.running.set(false);
            AppLockUtils.logAsync(StringLookup.decode(""), StringLookup.decode(""));

        }

        public void terminate() {

            this.paused.set(true);
            this.pause();
            if (LogHub.debugEnabled) {
                LogHub.log(StringLookup.decode(""), StringLookup.decode(""));
            }

            AppLockUtils.logAsync(StringLookup.decode(""), StringLookup.decode(""));

        }

        /**
         * Refreshes the lock mode, locked list and launcher packages once, then alternates a
         * worker check with a sleep of the configured interval until paused and woken, or
         * terminated.
         */
        @Override
        public void run() {
            updateLockState();
            AppListHelper.refreshLauncherPackages();

            AppLockUtils.logAsync(StringLookup.decode(""), StringLookup.decode(""));

            while (true) {
                if (!this.running.get()) {
                    // While paused, wait to be woken up; once terminated or interrupted, the thread ends.
                    boolean resumed = false;
                    try {
                        if (!this.paused.get()) {
                            synchronized (this.monitor) {

                                AppLockUtils.logAsync(StringLookup.decode(""), StringLookup.decode(""));
                                this.monitor.wait();
                                AppLockUtils.logAsync(StringLookup.decode(""), StringLookup.decode(""));
                                resumed = true;
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // resumed stays false when the thread was terminated or when wait was
                    // interrupted, and either way the thread ends; an interrupted sleep only skips
                    // the rest of that pause.
                    if (!resumed) {
                        AppLockUtils.logAsync(StringLookup.decode(""), StringLookup.decode(""));
                        return;
                    }
                }

                AppContext2.getDelayConfig().getWorker().runCheck();
                try {
                    Thread.sleep(AppContext2.getDelayConfig().getInterval());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Snapshot of the fields of a usage event, needed because the shared reusableEvent is
     * overwritten by every getNextEvent call.
     */
    static class ForegroundEvent {

        private String packageName;
        private String className;
        private long timeStamp;
        private int eventType;

        public ForegroundEvent(UsageEvents.Event event) {
            update(event);
        }


        public void update(UsageEvents.Event event) {
            this.packageName = event.getPackageName();
            this.className = event.getClassName();
            this.eventType = event.getEventType();
            this.timeStamp = event.getTimeStamp();
        }

        public String getPackageName() {
            return packageName;
        }

        public String getClassName() {
            return className;
        }


        public long getTimeStamp() {
            return timeStamp;
        }
    }
}

/*
 * Drives the app-lock screen for a locked package through two independent slots. The primary slot
 * is filled by showStatus and torn down by hide(), and the secondary slot is filled by setText2
 * and torn down by clear(). Each slot holds either a dialog from BaseActivity2.create, when an
 * AppLockUtils check passes, or a request from PermissionChecker2.create otherwise. lockMode
 * records which of the four was built last, so setState and getActiveDialog act on that one.
 * Unlocking the primary slot records the package in prefs and LockRecordStore, while unlocking the
 * secondary slot restarts MainHost.
 */
package app.util;

import app.lock.passwordui.LockPasswordActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.king.launcher.applock.R;
import com.king.launcher.applock.applocklib.ui.lockscreen.ui.AppLockScreenView;
import com.sys.launcher.app.BaseApplication;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class LockScreenController
        implements WidgetController {

    private static final String TAG = StringDecoder.decode("");
    /**
     * Primary dialog (lockMode 1), built by showStatus and hidden, released and nulled by hide().
     */
    private LockWidget activeDialog = null;
    /**
     * Primary request (lockMode 2), cancelled by hide() if still running.
     */
    private RunningTask pendingRequest = null;
    private Context appContext;
    /**
     * Assigned only in getView(); showStatus and setText2 pass it to BaseActivity2.create, so
     * before the first getView() they pass null.
     */
    private AppLockScreenView lockScreenView;
    /**
     * Secondary dialog (lockMode 3), built by setText2 and released by clear().
     */
    private LockWidget secondaryDialog = null;
    /**
     * Secondary request (lockMode 4), cancelled by clear() if still running.
     */
    private RunningTask secondaryRequest = null;
    /**
     * Taken from the host once at construction and handed to LockReporter on every password or
     * confirm callback.
     */
    private LockScreenListener lockConfig = null;
    private LockScreenManager host;
    // 1: activeDialog, 2: pendingRequest, 3: secondaryDialog, 4: secondaryRequest
    private int lockMode = -1;
    private View rootView;
    /**
     * Package from the latest showStatus or setText2 call; setState(1) records it when the primary
     * slot is unlocked.
     */
    private String lockedPackage;
    /**
     * Set by setState(3) and cleared by show(); while true, showStatus and setText2 force animate
     * to false.
     */
    private boolean dismissed = false;
    /**
     * Set true at the end of setText2 and false only by a secondary-slot onDismiss; showStatus
     * never changes it.
     */
    private boolean lockShowing = false;

    public LockScreenController(LockScreenManager host) {
        this.appContext = AppContext2.getContext();
        this.host = host;
        this.lockConfig = host.getLockScreenListener();
    }

    /**
     * The title argument is not read; when the assembled string is non-empty, this starts
     * LockPasswordActivity with two boolean extras set true and an integer extra of 2.
     */
    @Override
    public void setTitle(String title) {
        String decoded = StringDecoder.decode("");
        int length = decoded.length();
        StringBuilder builder = new StringBuilder(decoded + StringDecoder.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            builder.append(decoded.charAt(i));
        }
        if (!builder.toString().isEmpty()) {
            Intent intent = new Intent(appContext, LockPasswordActivity.class);
            intent.putExtra(StringDecoder.decode(""), true);
            intent.putExtra(StringDecoder.decode(""), true);
            intent.putExtra(StringDecoder.decode(""), 2);
            // FLAG_ACTIVITY_NEW_TASK is needed because the launch uses an application context, not
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntruderSelfieLauncher.launch(appContext, intent);
        }
        BaseApplication.getAppContext();
    }

    /**
     * Acts on the lock view of the slot named by lockMode, and other state values do nothing.
     * State 1 unlocks: for example, lockMode 4 leads to clear() then openMainScreen(), and
     * lockMode 1 leads to hide() then onLockShown. State 2 sends key 0 with a null event once the
     * FeatureFlags3 counter is 3 or more. State 3 stops fingerprint sensing and marks the
     * controller dismissed.
     */
    @Override
    public void setState(int state) {

        LogHub.error(StringDecoder.decode(""), StringDecoder.decode(""));

        // Null when no matching slot exists, no context is available, or below Jelly Bean; every
        // case checks it, though case 3 still sets dismissed.
        LockView lockView = getActiveDialog();
        switch (state) {
            case 1: {
                if (lockView != null) {

                    if (lockMode == 1 || lockMode == 2) {
                        hide();
                        onLockShown(lockedPackage);
                    } else if (lockMode == 3 || lockMode == 4) {
                        clear();
                        openMainScreen();
                    }
                    // Written only when a lock view was found, after its slot has been torn down.
                    AppLockPrefs.getInstance().setLockState(3);
                }
                break;
            }
            case 2: {
                if (FeatureFlags3.getInstance().getCounter() >= 3) {
                    if (lockView != null) {
                        lockView.dispatchKey(0, null);
                    }
                }
                break;
            }
            case 3: {
                if (lockView != null) {
                    lockView.stopFingerprint();
                }
                dismissed = true;
                break;
            }
        }
        BaseApplication.getAppContext();
    }

    @Override
    public boolean isLoading() {
        return lockShowing;
    }

    @Override
    public void showStatus(final String packageName, boolean animate) {
        // Any earlier primary dialog or request is torn down first, so at most one primary object
        // is live.
        hide();
        this.lockedPackage = packageName;
        // A prior setState(3) suppresses animation until show() resets dismissed.
        animate = !dismissed && animate;

        // Either AppLockUtils check selects the dialog path (mode 1); otherwise the request path
        // (mode 2) is used.
        if ((AppLockUtils.isSpecificManufacturer() || AppLockUtils.isLockScreenAllowed())) {
            this.lockMode = 1;
            this.activeDialog = BaseActivity2.create(this.appContext,
                    packageName,
                    lockScreenView,
                    new LockSettingActivity.Callback() {

                        @Override
                        public void onPasswordEntered(String inputText) {
                            reportLock(inputText);
                        }

                        @Override
                        public void onUnlock() {
                            // Unlock tears down the primary slot, then records the package through
                            // onLockShown.
                            hide();
                            onLockShown(packageName);
                        }

                        @Override
                        public void onDismiss() {

                        }
                    }, animate);
            activeDialog.show();
        } else {
            this.lockMode = 2;
            this.pendingRequest = PermissionChecker2.create(this.appContext,
                    packageName,
                    new PermissionChecker2.Dialog.Callback() {

                        @Override
                        public void onConfirm() {
                            reportLock(packageName);
                        }

                        @Override
                        public void onCancel() {
                            hide();
                            onLockShown(packageName);
                        }

                        @Override
                        public void onDismiss() {

                        }
                    }, animate)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setMessage(appContext.getString(R.string.al_lock_screen_not_bother));
            // The request is built non-cancelable, ignores outside touches and shows the
            // al_lock_screen_not_bother message, so it closes through its callbacks.
            pendingRequest.show();
        }

        onMethod();
    }

    /**
     * Logs three decoded strings through LogHub.infoDefault, and any exception is printed rather
     * than propagated.
     */
    private void onMethod() {

        try {
            LinkedList<String> stringList = new LinkedList<>();
            stringList.addFirst(StringDecoder.decode(""));
            stringList.add(StringDecoder.decode(""));
            stringList.addLast(StringDecoder.decode(""));

            int length = stringList.size();

            if (length == 0)
                return;

            for (int i=0; i<length; i++)
            {
                LogHub.infoDefault( "" + stringList.get(i));
            }

        } catch (Exception exp)
        {
            exp.printStackTrace();
        }

    }


    /**
     * Secondary-slot counterpart of showStatus; if BaseApplication has no context, it builds
     * nothing and lockShowing stays as it was.
     */
    @Override
    public void setText2(String packageName, boolean animate) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            // Only the secondary slot is cleared, so a primary dialog from showStatus stays open
            // underneath.
            clear();

            this.lockedPackage = packageName;
            animate = !dismissed && animate;

            if ((AppLockUtils.isSpecificManufacturer() || AppLockUtils.isLockScreenAllowed())) {
                this.lockMode = 3;
                this.secondaryDialog = BaseActivity2.create(this.appContext,
                        packageName,
                        lockScreenView,
                        new LockSettingActivity.Callback() {

                            @Override
                            public void onPasswordEntered(String inputText) {
                                reportLock(inputText);
                            }

                            @Override
                            public void onUnlock() {
                                // Unlock clears the secondary slot and restarts MainHost instead
                                // of recording the package.
                                clear();
                                openMainScreen();
                            }

                            @Override
                            public void onDismiss() {
                                // Dismissal is the only path that resets lockShowing, which is
                                // what isLoading() reports.
                                lockShowing = false;
                            }
                        }, animate);
                secondaryDialog.show();
            } else {

                this.lockMode = 4;
                this.secondaryRequest = PermissionChecker2.create(this.appContext,
                        packageName,
                        new PermissionChecker2.Dialog.Callback() {
                            @Override
                            public void onConfirm() {
                                reportLock(packageName);
                            }

                            @Override
                            public void onCancel() {
                                clear();
                                openMainScreen();
                            }

                            @Override
                            public void onDismiss() {
                                lockShowing = false;
                            }
                        }, animate)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setMessage(appContext.getString(R.string.al_lock_screen_not_bother));
                secondaryRequest.show();
            }
            // Reached on both paths after show(), so isLoading() stays true until an onDismiss
            // callback runs.
            lockShowing = true;
        }


        int count = 0, a = 0;
        while ( a <= 6) {

            if (((count / 2) == 0))
            {
                count = count - 1;
            }
            else {
                count = count + 1;
            }

            ++a;
        }

    }

    /**
     * Only resets dismissed; the dialogs themselves are shown by showStatus and setText2.
     */
    @Override
    public void show() {
        dismissed = false;
    }

    @Override
    public void dismiss() {

    }

    /**
     * Routes a key to the secondary dialog first and to the primary dialog only if the secondary
     * did not consume it. Neither request object receives keys, and false is returned when no
     * dialog exists.
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {

        boolean isConsumed = false;
        boolean listed;
        try {
            LinkedList<String> stringList = new LinkedList<>();
            stringList.addFirst(StringDecoder.decode(""));
            stringList.add(StringDecoder.decode(""));
            stringList.addLast(StringDecoder.decode(""));

            int length = stringList.size();
            listed = length != 0;

            for (int i=0; i<length; i++)
                LogHub.infoDefault( "" + stringList.get(i));

        } catch (Exception exp)
        {
            // When building or logging the list throws, listed stays false and no dialog sees the
            // key.
            listed = false;
            exp.printStackTrace();
        }

        if (listed) {
            if (secondaryDialog != null) {
                isConsumed = secondaryDialog.onKeyEvent(keyCode, event);
                if (!isConsumed) {
                    if (activeDialog != null) {
                        isConsumed = activeDialog.onKeyEvent(keyCode, event);
                    }
                }
            } else if (activeDialog != null) {
                isConsumed = activeDialog.onKeyEvent(keyCode, event);
            }
        }

        LogHub.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        return isConsumed;
    }

    /**
     * Inflates the layout on the first call and caches it in rootView, capturing lockScreenView
     * and setting the main title from the text resolver at the same time. Later calls reuse those
     * views.
     */
    @Override
    public View getView() {
        LogHub.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (this.rootView == null) {
            this.rootView = IntruderSelfieLauncher.inflate(AppContext2.getContext().getApplicationContext(),
                    R.layout.applock_activity_layout_lock_screen);

            this.lockScreenView = (AppLockScreenView) this.rootView.findViewById(R.id.applock_framelayout);
            ((TextView) this.rootView.findViewById(R.id.main_title)).
                    setText(AppContext2.getInstance().getTextResolver().resolveTitle(AppContext2.getContext()));
        }
        View view = this.rootView;
        Context context = BaseApplication.getAppContext();
        // Null is returned only when a context exists but reports a null package name; a null
        // context still yields the cached view.
        return context != null && context.getPackageName() == null ? null : view;
    }

    /**
     * Ignores its argument and returns the view captured by getView(), which is null until
     * getView() has run.
     */
    @Override
    public LockModes createHolder(View view) {
        return lockScreenView;
    }



    /**
     * Tears down only the primary slot, and both fields are nulled so getActiveDialog no longer
     * finds them. lockMode is left unchanged, so a later setState(1) with mode 1 or 2 finds no
     * view and does nothing.
     */
    @Override
    public void hide() {

        boolean listed;
        try {
            LinkedList<String> stringList = new LinkedList<>();
            stringList.addFirst(StringDecoder.decode(""));
            stringList.add(StringDecoder.decode(""));
            stringList.addLast(StringDecoder.decode(""));

            int length = stringList.size();
            listed = length != 0;

            for (int i=0; i<length; i++)
                LogHub.infoDefault( "" + stringList.get(i));

        } catch (Exception exp)
        {
            listed = false;
            exp.printStackTrace();
        }

        if (listed) {
            if (pendingRequest != null) {
                if (pendingRequest.isRunning()) {
                    // cancel() is called only on a request that is still running, but the
                    // reference is dropped either way.
                    pendingRequest.cancel();
                }
                pendingRequest = null;
            }
            if (activeDialog != null) {
                activeDialog.hide();
                activeDialog.release();
                activeDialog = null;
            }
        }

        Set<String> dataSet = new HashSet<>();
        dataSet.add(StringDecoder.decode(""));
        dataSet.add(StringDecoder.decode(""));
        dataSet.add(StringDecoder.decode(""));

        if (dataSet.isEmpty())
            return;

        dataSet.add(StringDecoder.decode(""));
    }

    /**
     * Secondary-slot counterpart of hide(); lockShowing is not reset here, only by an onDismiss
     * callback.
     */
    @Override
    public void clear() {

        boolean listed;
        try {
            LinkedList<String> stringList = new LinkedList<>();
            stringList.addFirst(StringDecoder.decode(""));
            stringList.add(StringDecoder.decode(""));
            stringList.addLast(StringDecoder.decode(""));

            int length = stringList.size();
            listed = length != 0;

            for (int i=0; i<length; i++)
                LogHub.infoDefault( "" + stringList.get(i));

        } catch (Exception exp)
        {
            listed = false;
            exp.printStackTrace();
        }

        if (listed) {
            if (secondaryRequest != null) {
                if (secondaryRequest.isRunning()) {
                    secondaryRequest.cancel();
                }
                secondaryRequest = null;
            }
            if (secondaryDialog != null) {
                secondaryDialog.hide();
                secondaryDialog.release();
                secondaryDialog = null;
            }
        }

        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * The package is saved before LockRecordStore.flush() is called.
     */
    private void onLockShown(String packageName) {
        saveRecentPackage(packageName);
        LockRecordStore.flush();
    }

    /**
     * When the assembled string is non-empty, reports an ActionEventReporter event (5, 48) for the
     * package. It then removes the package from the delimited package list in AppLockPrefs, writes
     * the remainder back with saveAndNotify, stores it as the last package and saves it to
     * LockRecordStore.
     */
    private void saveRecentPackage(String packageName) {

        String decoded = StringDecoder.decode("");
        int length = decoded.length();
        StringBuilder builder = new StringBuilder(decoded + StringDecoder.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            builder.append(decoded.charAt(i));
        }
        if (!builder.toString().isEmpty()) {

            if (DebugLog.enabled)
                DebugLog.log(TAG, StringDecoder.decode("") + packageName);

            new ActionEventReporter(5, 48, packageName).
                    report(1);

            // A HashSet drops duplicates and does not keep order, so entries a, b, a, c with
            // package b are written back as a and c once each, in hash order.
            Set<String> LockedPackages = new HashSet<>();
            LockedPackages.addAll(Arrays.asList(AppLockPrefs.getInstance().getDefaultString().split(StringDecoder.decode(""))));
            LockedPackages.remove(packageName);
            AppLockPrefs.getInstance().saveAndNotify(TextUtils.join(StringDecoder.decode(""), LockedPackages.toArray()));
            AppLockPrefs.getInstance().setLastPackage(packageName);
            LockRecordStore.save(packageName);
        }


        Set<String> dataSet = new HashSet<>(9);
        dataSet.add(StringDecoder.decode(""));
        dataSet.add(StringDecoder.decode(""));

        if (dataSet.isEmpty())
            return;

        dataSet.add(StringDecoder.decode(""));

    }

    /**
     * The pending-lock flag is set before the launch, so MainHost can read it when it starts.
     */
    private void openMainScreen() {
        AppLockPrefs.getInstance().setPendingLock(true);
        Intent intent = new Intent(appContext, MainHost.class);
        intent.putExtra(StringDecoder.decode(""), true);
        // NEW_TASK together with CLEAR_TASK clears the existing task, leaving MainHost as its only
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        IntruderSelfieLauncher.launch(appContext, intent);
    }

    /**
     * A new LockReporter is built on every call with the listener captured at construction;
     * password callbacks pass the entered text here.
     */
    private void reportLock(String packageName) {
        new LockReporter(appContext).report(lockConfig, packageName);
    }

    /**
     * Returns the lock view of the slot named by lockMode, only when that object is the concrete
     * type exposing getLockView(). For example, lockMode 2 with a PermissionChecker2.Dialog in
     * pendingRequest yields its view, while lockMode 2 after hide() yields null.
     */
    private LockView getActiveDialog() {
        Context context = BaseApplication.getAppContext();
        LockView lockView = null;
        if (context != null) {
            if (lockMode == 1 && activeDialog != null &&
                    activeDialog instanceof LockSettingActivity) {
                lockView = ((LockSettingActivity) activeDialog).getLockView();
            } else if (lockMode == 3 && secondaryDialog != null &&
                    secondaryDialog instanceof LockSettingActivity) {
                lockView = ((LockSettingActivity) secondaryDialog).getLockView();
            } else if (lockMode == 2 && pendingRequest != null &&
                    pendingRequest instanceof PermissionChecker2.Dialog) {
                lockView = ((PermissionChecker2.Dialog) pendingRequest).getLockView();
            } else if (lockMode == 4 && secondaryRequest != null &&
                    secondaryRequest instanceof PermissionChecker2.Dialog) {
                lockView = ((PermissionChecker2.Dialog) secondaryRequest).getLockView();
            }
        }
        // Below Jelly Bean, null is returned even when a view was found.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }
        return lockView;
    }

}

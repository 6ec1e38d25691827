/*
 * Shows a lock screen in front of another app's activity and finishes itself once that app is
 * unlocked, switched away from or no longer listed. onCreate reads the target package and class
 * from the launch intent, hands the component to AppLockScreenView and schedules a delayed check
 * on topActivityHandler. onResume repeats that scheduling after a pause has cleared lockLaunched.
 * The view reports events through lockScreenListener, whose onUnlock path ends in
 * finishWithReason, while the back and menu keys go to the view or to exitLock. The static resumed
 * flag, read through isShowing, is shared by every instance.
 */
package com.king.launcher.applock.applocklib.ui.lockscreen.activity;

import app.util.AppContext2;
import app.util.AppLog2;
import app.util.AppLockUtils;
import app.util.CommonDialog;
import app.util.ForgotPasswordOAuthActivity;
import app.util.IntentLauncher;
import app.util.IntentSupport;
import app.lock.passwordui.LockPasswordActivity;
import app.util.LockScreenListener;
import app.util.LockRecordStore;
import app.util.LogHub;
import app.util.AppLockPrefs;
import app.util.StringLookup;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.king.launcher.applock.R;
import com.king.launcher.applock.applocklib.ui.lockscreen.ui.AppLockScreenView;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.TranslucentOrFloatingActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AppLockScreenActivity extends TranslucentOrFloatingActivity
        implements ForgotPasswordOAuthActivity.ForgotPasswordCallback {
    private static final String LOG_TAG = StringLookup.decode("");
    public static final String EXTRA_PACKAGE = StringLookup.decode("");
    private static final String DEFAULT_TAG = StringLookup.decode("");

    /**
     * Empty until the launch intent supplies a package, and stays empty when it does not, which
     * matters for the prefs check in onResume.
     */
    private String lockPackageName = "";
    private String lockClassName = "";
    /**
     * Null unless the intent carried the package extra; onResume uses it to decide whether the
     * top-activity check can be scheduled again.
     */
    private ComponentName lockComponent;
    private AppLockScreenView lockScreenView;

    /**
     * Set once the delayed top-activity check is scheduled for the current foreground period and
     * cleared in onPause, so each resume schedules it at most once.
     */
    public boolean lockLaunched = false;

    public View titleRightButton;
    /**
     * Read in onPause: while it is false, every pause finishes the activity.
     */
    private boolean finishPending = false;

    /**
     * Static so that isShowing can answer without an instance; it is true between onResume and
     * onPause.
     */
    private static boolean resumed = false;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        HashSet<String> collector = new HashSet<String>();
        collector.add(StringLookup.decode(""));
        collector.add(StringLookup.decode(""));
        collector.add(StringLookup.decode(""));
        // The set holds at least one element after the adds above, so this block always runs.
        if (!collector.isEmpty()) {
            collector.add(StringLookup.decode(""));
            super.onCreate(savedInstanceState);
            IntentSupport.hasStringArrayExtra(getIntent());

            setContentView(R.layout.applock_activity_layout_lock_screen);
            lockScreenView = (AppLockScreenView) findViewById(R.id.applock_framelayout);
            lockScreenView.onStartComplete();

            titleRightButton = findViewById(R.id.main_title_btn_right);
            // The right title button is hidden when AppLockUtils.isNotSpecialRomCheck() returns
            // false and shown otherwise.
            if ((titleRightButton != null) && (!AppLockUtils.isNotSpecialRomCheck())) {
                titleRightButton.setVisibility(View.GONE);
            } else {
                titleRightButton.setVisibility(View.VISIBLE);
            }
            Intent intent = getIntent();
            // Only an intent with this extra sets a target; without it no check is scheduled here
            // and both names stay empty.
            if (intent.hasExtra(StringLookup.decode(""))) {
                lockPackageName = intent.getStringExtra(StringLookup.decode(""));
                lockClassName = intent.getStringExtra(StringLookup.decode(""));
                lockComponent = new ComponentName(lockPackageName, lockClassName);
                lockScreenView.setLockPackageName(lockComponent);
                lockScreenView.disableInterAd();

                // Message 1 reaches topActivityHandler about 1200 ms later, which gives the locked
                // app's task time to settle behind this one.
                topActivityHandler.sendEmptyMessageDelayed(1, 1200);
                lockLaunched = true;
            }
            lockScreenView.setLockScreenListener(lockScreenListener);
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        {
            HashSet<String> collector = new HashSet<String>();
            collector.add(StringLookup.decode(""));
            collector.add(StringLookup.decode(""));
            collector.add(StringLookup.decode(""));
            if (!collector.isEmpty()) {
                collector.add(StringLookup.decode(""));
                super.onResume();
                resumed = true;
                // After onPause has cleared lockLaunched, coming back to the foreground schedules
                // the check again for the same component, but only if onCreate built one.
                if (!lockLaunched) {
                    if (lockComponent != null) {
                        lockScreenView.setLockPackageName(lockComponent);
                        topActivityHandler.sendEmptyMessageDelayed(1, 1200);
                        lockLaunched = true;
                    }
                }
                lockScreenView.showLockScreen(false, false);
                AppLockPrefs settings = AppLockPrefs.getInstance();

                // Finishes when the package is not found in the preference string. With an empty
                // lockPackageName, contains("") is true, so an activity started without the extra
                // is never finished here.
                if (!settings.getDefaultString().contains(lockPackageName)) {
                    finish();
                }
            }
        }
        {
            Context context = BaseApplication.getAppContext();
            if (context == null) {
                AppLog2.warnDefault(StringLookup.decode(""));
            }
        }
    }

    @Override
    protected void onPause() {
        pause:
        {
            try {
                ArrayList list2Attach = new ArrayList(10);
                list2Attach.add(StringLookup.decode(""));
                list2Attach.add(StringLookup.decode(""));
                list2Attach.add(StringLookup.decode(""));
                int length = list2Attach.size();
                if (length == 0) {
                    break pause;
                }
                for (int i = 0; i < length; i ++) {
                    AppLog2.infoDefault("" + list2Attach.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break pause;
            }

            super.onPause();
            // resumed and lockLaunched are cleared before finishing, so isShowing and the next
            // onResume both see the paused state.
            resumed = false;
            lockLaunched = false;
            // Unless finishPending is set, pausing ends the lock screen so that it does not stay
            // behind in the back stack.
            if (!finishPending) {
                finishPending = false;
                finish();
            }
            AppContext2.getInstance().onPaused();
        }
        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode("") + System.currentTimeMillis());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs the delayed check of what sits behind the lock screen. It does nothing on SDK 21 and
     * later, or when AppLockUtils.isLockScreenAllowed() is false. Otherwise it reads the two most
     * recent tasks. If the second task's top activity belongs to none of the locked package, this
     * app's package or one more excluded package, the user is treated as having switched away, and
     * the screen unlocks with a null reason.
     */
    private final Handler topActivityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (Build.VERSION.SDK_INT >= 21) {
                    return;
                }
                if (!AppLockUtils.isLockScreenAllowed()) {
                    return;
                }
                ActivityManager mActivityManager = (ActivityManager) AppLockScreenActivity.this.getSystemService(StringLookup.decode(""));
                List<ActivityManager.RunningTaskInfo> mTaskList = mActivityManager
                        .getRunningTasks(2);
                if (mTaskList != null && mTaskList.size() > 1) {
                    // Index 1 is the task directly below this one; with one task or none there is
                    // nothing to compare.
                    ActivityManager.RunningTaskInfo info = mTaskList.get(1);
                    ComponentName cn = info.topActivity;
                    if (!AppLockScreenActivity.this.lockPackageName.equals(cn.getPackageName())
                            && !AppContext2.getPackageName()
                            .equals(cn.getPackageName())
                            && !StringLookup.decode("").equals(cn.getPackageName())) {
                        //App changed.
                        if (AppLockScreenActivity.this.lockScreenListener != null) {
                            if (LogHub.debugEnabled) {
                                LogHub.log(StringLookup.decode(""),
                                        StringLookup.decode("")
                                        + AppLockScreenActivity.this.lockPackageName + StringLookup.decode("") + cn.getPackageName());
                            }
                            // A null reason makes finishWithReason skip LockRecordStore.record, so
                            // leaving this way is not recorded for the package.
                            AppLockScreenActivity.this.lockScreenListener.onUnlock(null);
                        }
                    }
                }
            }
        }
    };

    /**
     * Shows a one-button dialog whose OK button opens the floating-window guide; four of the
     * listener callbacks call it.
     */
    private void showFloatingWindowDialog() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        {
            // Skips the dialog once the activity is finishing, so no dialog is attached to an
            // activity that is going away.
            if (isFinishing()) {
                BaseApplication.getAppContext();
                return;
            }
            CommonDialog dialog = CommonDialog.createDialog(AppLockScreenActivity.this);
            dialog.setButtonStyles(false, false);
            dialog.hideTitle();
            // With the cancel button hidden, touching outside is the other way to close the
            // dialog; the cancel listener below only dismisses it.
            dialog.setCanceledOnTouchOutside(true);
            dialog.hideCancelButton();

            dialog.setOkText(R.string.al_btn_enable);
            dialog.setMessage(R.string.al_miui_hint_floating_window);
            dialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AppLockUtils.showFloatingGuide(AppLockScreenActivity.this);
                }
            });
            dialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        BaseApplication.getAppContext();
    }

    /**
     * Back and menu are consumed here and other keys go to the superclass. When the application
     * context is null nothing is handled and false is returned, even for back.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consumed = false;

        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open menu; only when no menu was shown does it leave the lock
            // through exitLock.
            if (!lockScreenView.hideMenuIfShown()) {
                exitLock();
            }
            consumed = true;
        } else if(keyCode == KeyEvent.KEYCODE_MENU) {
            lockScreenView.onMenuKey();
            consumed = true;
        } else {
            consumed = super.onKeyUp(keyCode, event);
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return consumed;
    }

    /**
     * Finish this activity when required events are dispatched
     *
     * @param reason given reason that lock dismissed
     */
    private void finishWithReason(String reason) {
        // String.valueOf of the current time is never empty, so this condition always holds and
        // the activity always finishes.
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            if (reason != null) {
                // Only a non-null reason records the package in LockRecordStore; the top-activity
                // check passes null.
                LockRecordStore.record(lockPackageName);
            }
            if (LogHub.traceEnabled) {
                AppLockUtils.logEvent(LOG_TAG, StringLookup.decode("") + reason);
            }
            finish();
            // Called right after finish() so that the fade-out resource replaces the default exit
            // animation.
            overridePendingTransition(0, R.anim.applock_intl_alpha_out_normal_applock);
        }
        AppLog2.info(StringLookup.decode(""),StringLookup.decode(""));
    }

    /**
     * Leaves the lock screen for the home screen when back is pressed.
     */
    private void exitLock() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        if (LogHub.traceEnabled) {
            AppLockUtils.logEvent(LOG_TAG, StringLookup.decode(""));
        }
        // Starts the default home before finishing, instead of simply returning to the activity
        // beneath.
        AppLockUtils.launchDefaultHome(this);
        finish();
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Receives events from AppLockScreenView. onStateChanged and onHomeRequested are ignored. The
     * message, title, intruder and status callbacks all show the floating-window dialog and ignore
     * their arguments, and onUnlock finishes with the given reason.
     */
    private final LockScreenListener lockScreenListener = new LockScreenListener() {
        @Override
        public void onStateChanged(int reason) {
        }

        @Override
        public void onMessage(String s) {
            showFloatingWindowDialog();
        }

        @Override
        public void onTitleChanged(String s) {
            showFloatingWindowDialog();
        }

        @Override
        public void onIntruderRequested() {
            showFloatingWindowDialog();
        }

        @Override
        public void onStatus(String s) {
            showFloatingWindowDialog();
        }

        @Override
        public void onHomeRequested() {
        }

        @Override
        public void onUnlock(String reason) {
            finishWithReason(reason);
        }
    };

    /**
     * Confirmation from the forgot-password flow opens LockPasswordActivity in a new task with two
     * boolean extras set to true; this activity is not finished here.
     */
    @Override
    public void onConfirm() {
        Intent intent = new Intent(AppLockScreenActivity.this, LockPasswordActivity.class);
        intent.putExtra(StringLookup.decode(""), true);
        intent.putExtra(StringLookup.decode(""), true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentLauncher.launchIntent(AppLockScreenActivity.this,intent);
    }

    /**
     * Whether the lock screen is currently resumed.
     *
     * @return true while the lock screen is resumed
     */
    public static boolean isShowing() {
        return resumed;
    }

    /**
     * Returns the activity itself as its context.
     */
    @Override
    public Context getContext() {
        return this;
    }
}

/*
 * Builds the lock-behaviour settings panel: a remember-me radio group (session, five minutes,
 * disabled), temporary-unlock-hint and universal-lock toggles, and a fingerprint switch. onInit
 * probes fingerprint support first, because bindViews hides the fingerprint row based on that
 * flag, and then refreshState paints the radios and the switch from AppLockPrefs. Every click goes
 * through one clickListener that dispatches by view id to handlers that write AppLockPrefs and
 * redraw icons. Turning fingerprint on may run a permission check and then an enroll or verify
 * call, whose result is stored and passed to the optional FingerprintCallback.
 */
package com.king.launcher.applock.applocklib.ui;

import app.util.ActionEventReporter;
import app.util.AppContext2;
import com.king.launcher.applock.applocklib.ui.AppLockBaseSettingView;
import app.util.AppLockItem;
import app.util.AppLog2;
import app.util.BadgeController;
import app.util.ColorUtils2;
import app.util.SecurityFeature;
import app.util.FingerprintHelper2;
import app.util.LevelTag;
import app.util.LockRecordStore;
import app.util.PermissionChecker2;
import app.util.AppLockPrefs;
import app.util.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.king.launcher.applock.R;
import com.king.launcher.applock.applocklib.common.ui.CommonSwitchButton;
import com.king.launcher.applock.applocklib.common.ui.IconFontTextView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppLockStandAloneLockSettingView extends AppLockBaseSettingView {
    /**
     * Set once by loadFingerprintState; while false the fingerprint row is hidden,
     * updateFingerprintSwitch does nothing and clicks never reach fingerprintHelper.
     */
    private boolean fingerprintAvailable = false;
    private IconFontTextView tempUnlockHintButton;
    private IconFontTextView universalLockButton;
    /**
     * Created only when fingerprint is available; onFingerprintClicked and the permission callback
     * dereference it without a null check, relying on that flag.
     */
    private BadgeController fingerprintHelper = null;
    private CommonSwitchButton fingerprintSwitch;
    /**
     * Optional; receives every enroll or verify outcome, whether it succeeded or not.
     */
    private FingerprintCallback fingerprintCallback = null;

    public interface FingerprintCallback {
        void onFingerprintResult(boolean status);
    }

    public AppLockStandAloneLockSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Order matters: bindViews reads fingerprintAvailable, and refreshState writes to the views
     * and button fields that bindViews looked up.
     */
    @Override
    public void onInit() {
        loadFingerprintState();
        bindViews();
        refreshState();
    }

    public void refreshFingerprintSwitch() {
        updateFingerprintSwitch();
    }

    public void setFingerprintCallback(FingerprintCallback fingerprintCallback2) {
        this.fingerprintCallback = fingerprintCallback2;
    }

    /**
     * Without an application context nothing is wired, so the button fields stay null. The
     * fingerprint switch view is both a click target and the CommonSwitchButton that
     * updateFingerprintSwitch sets.
     */
    private void bindViews() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            findViewById(R.id.al_setting_lock_root).setBackgroundColor(getResources().getColor(ColorUtils2.getSafeBackgroundColor()));
            findViewById(R.id.remember_me_session).setOnClickListener(this.clickListener);
            findViewById(R.id.remember_me_5min).setOnClickListener(this.clickListener);
            findViewById(R.id.remember_me_disable).setOnClickListener(this.clickListener);
            findViewById(R.id.setting_temp_unlock_hint_layout).setOnClickListener(this.clickListener);
            findViewById(R.id.setting_universal_lock_layout).setOnClickListener(this.clickListener);
            findViewById(R.id.setting_fingerprint_btn).setOnClickListener(this.clickListener);
            this.universalLockButton = (IconFontTextView) findViewById(R.id.setting_universal_lock_btn);
            this.tempUnlockHintButton = (IconFontTextView) findViewById(R.id.setting_temp_unlock_hint_btn);
            this.fingerprintSwitch = (CommonSwitchButton) findViewById(R.id.setting_fingerprint_btn);
            // The row and its divider are removed from the layout, not merely hidden, when no
            // fingerprint support was found.
            if (!this.fingerprintAvailable) {
                findViewById(R.id.setting_fingerprint).setVisibility(View.GONE);
                findViewById(R.id.divider3).setVisibility(View.GONE);
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void refreshState() {
        syncRememberMeSelection();
        updateFingerprintSwitch();
    }

    private void loadFingerprintState() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        this.fingerprintAvailable = FingerprintHelper2.getInstance().isFingerprintAvailable();
        // The null check keeps repeated calls from starting authentication a second time.
        if (this.fingerprintAvailable && this.fingerprintHelper == null) {
            this.fingerprintHelper = FingerprintHelper2.getInstance().startAuthentication(null, false);
        }
        int sdkVersion = Build.VERSION.SDK_INT;
    }



    /**
     * Draws the pressed radio on the chosen icon and the normal one on the other two. Session and
     * five-minute modes enable the universal-lock and temp-unlock-hint rows, while disable greys
     * them out. An id outside the three leaves every view unchanged.
     */
    private void setSelectedItem(int id) {
        View sessionButton = findViewById(R.id.remember_me_session_icon);
        View fiveMinButton = findViewById(R.id.remember_me_5min_icon);
        View disableButton = findViewById(R.id.remember_me_disable_icon);
        if (id == R.id.remember_me_session) {
            sessionButton.setBackgroundResource(R.drawable.applock_radio_pressed);
            fiveMinButton.setBackgroundResource(R.drawable.applock_radio_normal);
            disableButton.setBackgroundResource(R.drawable.applock_radio_normal);
            setLockItemsEnabled(true);
        } else if (id == R.id.remember_me_5min) {
            sessionButton.setBackgroundResource(R.drawable.applock_radio_normal);
            fiveMinButton.setBackgroundResource(R.drawable.applock_radio_pressed);
            disableButton.setBackgroundResource(R.drawable.applock_radio_normal);
            setLockItemsEnabled(true);
        } else if (id == R.id.remember_me_disable) {
            sessionButton.setBackgroundResource(R.drawable.applock_radio_normal);
            fiveMinButton.setBackgroundResource(R.drawable.applock_radio_normal);
            disableButton.setBackgroundResource(R.drawable.applock_radio_pressed);
            setLockItemsEnabled(false);
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Sets the enabled state on the layout, label and button of both dependent rows, then redraws
     * each icon from its stored preference using the same flag.
     */
    private void setLockItemsEnabled(boolean isEnable) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        findViewById(R.id.setting_universal_lock_layout).setEnabled(isEnable);
        findViewById(R.id.setting_universal_lock_text).setEnabled(isEnable);
        findViewById(R.id.setting_universal_lock_btn).setEnabled(isEnable);
        findViewById(R.id.setting_temp_unlock_hint_layout).setEnabled(isEnable);
        findViewById(R.id.setting_temp_unlock_hint_text).setEnabled(isEnable);
        findViewById(R.id.setting_temp_unlock_hint_btn).setEnabled(isEnable);
        updateUniversalLockIcon(isEnable);
        updateTempUnlockHintIcon(isEnable);
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Maps the stored lock mode to a radio: SESSION and FIVE_MINUTES select their own rows, and
     * any other mode falls to the disable row. The set is never empty after the adds, so this
     * branch always runs.
     */
    private void syncRememberMeSelection() {
        Set<String> entries = new HashSet<String>(2);
        entries.add(StringDecoder.decode(""));
        entries.add(StringDecoder.decode(""));
        if (!entries.isEmpty()) {
            entries.add(StringDecoder.decode(""));
            int lockMode = AppLockPrefs.getInstance().getLockMode();
            AppLockItem.LockMode mode = AppLockItem.LockMode.fromValue(lockMode);
            if (mode == AppLockItem.LockMode.SESSION) {
                setSelectedItem(R.id.remember_me_session);
            } else if (mode == AppLockItem.LockMode.FIVE_MINUTES) {
                setSelectedItem(R.id.remember_me_5min);
            } else {
                setSelectedItem(R.id.remember_me_disable);
            }
        }
        String text = StringDecoder.decode("");
        int reServiceLen = text.length();
        StringBuilder bu = new StringBuilder(new StringBuffer().append(text).append(StringDecoder.decode("")).toString());
        for (int i2 = reServiceLen - 1; i2 >= 0; i2--) {
            bu.append(text.charAt(i2));
        }
        bu.toString().isEmpty();
    }

    /**
     * A disabled row does not fire clicks, so after flipping the stored flag the icon is redrawn
     * as enabled.
     */
    private void toggleTempUnlockHint() {
        AppLockPrefs.getInstance().setTempUnlockHint(!AppLockPrefs.getInstance().isTempUnlockHint());
        updateTempUnlockHintIcon(true);
    }

    private void updateTempUnlockHintIcon(boolean isEnable) {
        boolean isEnabled = AppLockPrefs.getInstance().isTempUnlockHint();
        setIconState(this.tempUnlockHintButton, isEnabled, isEnable);
    }

    /**
     * Reads the stored flag, inverts it, and writes the new value both to AppLockPrefs and to
     * LockRecordStore: a stored true becomes false in both places before the icon is redrawn.
     */
    private void toggleUniversalLock() {
        boolean isEnabled = !AppLockPrefs.getInstance().isUniversalLock();
        AppLockPrefs.getInstance().setUniversalLock(isEnabled);
        LockRecordStore.store(isEnabled);
        updateUniversalLockIcon(true);
    }

    private void updateUniversalLockIcon(boolean isEnable) {
        boolean isEnable2 = AppLockPrefs.getInstance().isUniversalLock();
        setIconState(this.universalLockButton, isEnable2, isEnable);
    }

    /**
     * The radio is updated before the mode is persisted; the event is reported with a count of 1,
     * and LockRecordStore is cleared after every mode change.
     */
    private void selectRememberMode(int viewId, int targetMode, int categoryId, int actionEvenId) {
        setSelectedItem(viewId);
        AppLockPrefs.getInstance().setRememberMode(targetMode);
        new ActionEventReporter(categoryId, actionEvenId).report(1);
        LockRecordStore.clear();
    }

    private void updateFingerprintSwitch() {
        if (!this.fingerprintAvailable) {
            return;
        }
        this.fingerprintSwitch.setChecked(AppLockPrefs.getInstance().isFingerprintEnabled());
    }

    /**
     * Does nothing without an application context or fingerprint support. When fingerprint is off,
     * a ready helper turns it on at once; otherwise enableFingerprint runs the permission and
     * enroll-or-verify flow. When it is on, the click marks fingerprint as requested and turns it
     * off.
     */
    private void onFingerprintClicked() {
        if (!(BaseApplication.getAppContext() == null || !this.fingerprintAvailable)) {
            if (!AppLockPrefs.getInstance().isFingerprintEnabled()) {
                if (this.fingerprintHelper.isReady()) {
                    AppLockPrefs.getInstance().setFingerprintEnabled(true);
                } else {
                    enableFingerprint();
                }
            } else {
                AppLockPrefs.getInstance().setFingerprintRequested(true);
                AppLockPrefs.getInstance().setFingerprintEnabled(false);
            }
        }
        List<String> entries = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                entries.add(StringDecoder.decode("") +
                         i);
            }
        }
        entries.isEmpty();
    }

    private void enableFingerprint() {
        // The permission dialog is only shown when the log entries were written without error
        boolean showDialog = true;
        try {
            List<String> listKfs = new ArrayList<String>(10);
            listKfs.add(StringDecoder.decode(""));
            listKfs.add(StringDecoder.decode(""));
            listKfs.add(StringDecoder.decode(""));


            int sizeKfs = listKfs.size();
            if (sizeKfs == 0) {
                showDialog = false;
            }
            for (int i = 0; i < sizeKfs; i++) {
                String typeface = "" + listKfs.get(i);
                AppLog2.infoDefault(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showDialog = false;
        }
        if (showDialog) {
            // The check only starts with check(); LevelTag(1) is reported right after it starts,
            // whatever the permission outcome.
            PermissionChecker2.create(getContext(), new PermissionChecker2.Task.Callback() {
                @Override
                public void onGranted() {
                    // Stores true only on success, but notifies the callback and reports
                    // LevelTag(3) for both outcomes.
                    SecurityFeature.Callback resultListener = new SecurityFeature.Callback() {
                        @Override
                        public void onResult(boolean isSuccess) {
                            if (isSuccess) {
                                AppLockPrefs.getInstance().setFingerprintEnabled(true);
                            }
                            if (AppLockStandAloneLockSettingView.this.fingerprintCallback != null) {
                                AppLockStandAloneLockSettingView.this.fingerprintCallback.onFingerprintResult(isSuccess);
                            }
                            new LevelTag(3).report(1);
                        }
                    };
                    // A helper count of exactly 2 selects enrollment; any other count verifies
                    // instead.
                    if (AppLockStandAloneLockSettingView.this.fingerprintHelper.getCount() == 2) {
                        AppContext2.getInstance().getFingerprintManager().enroll(resultListener);
                    } else {
                        AppContext2.getInstance().getFingerprintManager().verify(resultListener);
                    }
                    new LevelTag(2).report(1);
                }

                @Override
                public void onDenied() {
                    // Denial stores false and unchecks the switch so that the view and the
                    // preference agree.
                    AppLockPrefs.getInstance().setFingerprintEnabled(false);

                    AppLockStandAloneLockSettingView.this.fingerprintSwitch.setChecked(false);
                }
            }, PermissionChecker2.Mode.STANDARD).check();
            new LevelTag(1).report(1);
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * The remember-me rows report events with category 99 for session, 98 for five minutes and 100
     * for disable, all with action 36.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.remember_me_session) {
                AppLockStandAloneLockSettingView.this.selectRememberMode(id, AppLockItem.LockMode.SESSION.getValue(), 99, 36);
            } else if (id == R.id.remember_me_5min) {
                AppLockStandAloneLockSettingView.this.selectRememberMode(id, AppLockItem.LockMode.FIVE_MINUTES.getValue(), 98, 36);
            } else if (id == R.id.remember_me_disable) {
                AppLockStandAloneLockSettingView.this.selectRememberMode(id, AppLockItem.LockMode.DISABLE.getValue(), 100, 36);
            } else if (id == R.id.setting_temp_unlock_hint_layout) {
                AppLockStandAloneLockSettingView.this.toggleTempUnlockHint();
            } else if (id == R.id.setting_universal_lock_layout) {
                AppLockStandAloneLockSettingView.this.toggleUniversalLock();
            } else if (id == R.id.setting_fingerprint_btn) {
                AppLockStandAloneLockSettingView.this.onFingerprintClicked();
            }
        }
    };
}

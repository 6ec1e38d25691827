/*
 * Runs the intruder-selfie section of the app-lock settings screen: it wires the selfie switch,
 * failed-attempt counter, auto-save, photo gallery and email rows, and keeps them in step with
 * AppLockPrefs. onInit binds the views and fills the counter options. After that,
 * updateSwitchState works out a single "selfie can be on" flag from the lock-screen state, the
 * phone and camera permissions and the selfie pref, and enables or disables every dependent row
 * from that flag. Each click goes through clickListener or one of the two email listeners to a
 * handler that writes a pref, sends an ActionSender event and redraws the row it touched. The
 * counter and email pickers share the one option-list dialog in optionDialog, and refreshState and
 * onSettingsClosed bracket a visit so that a counter change made in between is reported on close.
 */
package com.king.launcher.applock.applocklib.ui;

import app.util.PackageListener;
import app.util.CommonDialog;
import app.util.PermissionChecker2;
import app.util.AppContext2;
import app.util.AppLockPrefs;
import app.util.CacheCleaner;
import app.util.LogHub;
import app.util.PermissionGuide;
import app.util.AppLockUtils;
import app.util.AccountHelper;
import app.util.ActionSender;
import app.util.LockRecordStore;
import com.king.launcher.applock.applocklib.ui.AppLockBaseSettingView;
import app.util.AppLog2;
import app.util.ClientIdProvider;
import app.util.StringLookup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.util.Pair;

import com.king.launcher.applock.R;
import com.king.launcher.applock.applocklib.common.ui.CommonSwitchButton;
import com.king.launcher.applock.applocklib.common.ui.IconFontTextView;
import com.king.launcher.applock.applocklib.ui.activity.RuntimePermissionGuideActivity;
import com.king.launcher.applock.applocklib.ui.activity.SecuredActivity;
import com.king.launcher.applock.intruder.ui.IntruderSelfiePhotoGridActivity;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AppLockStandAloneIntruderSettingView extends AppLockBaseSettingView {
    private static final String settingKey = StringLookup.decode("");
    private View autoSaveLayout;
    private IconFontTextView autoSaveButton;
    /**
     * Labels for the counter dialog; positions 0 to 3 must stay in the order 1, 2, 3, 5 because
     * showCounterDialog maps a tapped position back to a count by that order.
     */
    ArrayList<CharSequence> counterOptions = new ArrayList();
    private TextView counterText;
    private TextView counterTip;
    private View counterLayout;
    private CommonSwitchButton selfieSwitch;
    private View showPhotosLayout;
    private TextView showPhotosText;
    /**
     * One dialog instance shared by the counter picker and the email chooser, so onSettingsClosed
     * can dismiss whichever of them is open.
     */
    private PackageListener optionDialog;
    private TextView autoSaveText;

    private TextView emailFunctionButton;
    /**
     * Account names read in initViews, which showEmailPicker later extends in place with the
     * current address and a trailing "change/default" entry; the changes persist across picker
     * openings.
     */
    private List<CharSequence> emailOptions;
    /**
     * Address last read from ClientIdProvider in updateSwitchState, or the one picked in the
     * chooser; showEmailPicker uses it to decide whether the list needs extending.
     */
    private String currentEmail;

    /**
     * Set when the counter dialog stores a new value and cleared by refreshState, so
     * onSettingsClosed reports only changes made since the last refresh.
     */
    private boolean counterChanged = false;

    /**
     * Routes clicks for the four rows registered in initViews by view id; the two email rows
     * register their own listeners instead.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.setting_intruder_selfie_btn) {
                onSelfieSwitchClick();
            } else if (id == R.id.setting_intruder_selfie_counter) {
                showCounterDialog();
            } else if (id == R.id.setting_intruder_auto_save_layout) {
                toggleAutoSave();
            } else if (id == R.id.setting_intruder_selfie_show_photos) {
                openPhotoGrid();
            }
        }
    };

    public AppLockStandAloneIntruderSettingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onInit() {
        // Views are bound only on API 16 and up, and initViews must run before
        // setupCounterOptions, which draws into autoSaveButton and calls updateSwitchState on the
        // bound views.
        if (Build.VERSION.SDK_INT >= 16) {
            new ActionSender((byte) 104, StringLookup.decode("")).send(2);
            initViews();
            setupCounterOptions();
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());

    }

    /**
     * Re-derives every row from the current prefs and permissions, e.g. after returning from the
     * permission guide, and starts a new window for counter-change reporting.
     */
    public void refreshState() {
        updateSwitchState();
        updateShowPhotosEnabled();

        counterChanged = false;
    }

    /**
     * Clears the refresh flag, closes any open option dialog and, if the counter changed since
     * refreshState, sends event 8 carrying the stored counter value.
     */
    public void onSettingsClosed() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null || appContext.getPackageName() != null) {
            AppLockPrefs.getInstance().setRefreshNeeded(false);
            optionDialog.dismiss();

            if (counterChanged) {
                ActionSender actionSender = new ActionSender((byte) 8, String.valueOf(AppLockPrefs.getInstance().getIntruderCounter()));
                actionSender.send(2);
            }
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void initViews() {
        // The views are only set up when the log entries were written without an error
        setup: {
            try {
                ArrayList entries = new ArrayList(2);
                entries.add(StringLookup.decode(""));
                entries.add(StringLookup.decode(""));
                entries.add(StringLookup.decode(""));
                int size = entries.size();
                if (size == 0) {
                    break setup;
                }
                int i = 0;
                while (i < size) {
                    Object entry = entries.get(i);
                    AppLog2.infoDefault(new StringBuffer().append("").append(entry).toString());
                    ++i;
                }

            } catch(Exception exception) {
                exception.printStackTrace();
                break setup;
            }


            // Loaded once here; the account list is not re-read while the view lives.
            emailOptions = AccountHelper.getAccountNames(AppContext2.getAppContext());

            counterLayout = findViewById(R.id.setting_intruder_selfie_counter);
            counterLayout.setOnClickListener(clickListener);

            counterText = (TextView) findViewById(R.id.setting_intruder_selfie_counter_text);
            counterTip = (TextView) findViewById(R.id.setting_intruder_selfie_counter_tip);

            autoSaveLayout = findViewById(R.id.setting_intruder_auto_save_layout);
            autoSaveLayout.setOnClickListener(clickListener);

            autoSaveText = (TextView) findViewById(R.id.setting_intruder_selfie_auto_save_text);
            autoSaveButton = (IconFontTextView) findViewById(R.id.setting_intruder_selfie_auto_save_btn);


            showPhotosLayout = findViewById(R.id.setting_intruder_selfie_show_photos);
            showPhotosLayout.setOnClickListener(clickListener);

            showPhotosText = (TextView) findViewById(R.id.setting_intruder_selfie_show_photos_text);

            // Called before the switch is bound because it looks its views up by id and depends
            // only on whether intruder photos exist.
            updateShowPhotosEnabled();


            selfieSwitch = (CommonSwitchButton) findViewById(R.id.setting_intruder_selfie_btn);
            selfieSwitch.setOnClickListener(clickListener);

            // Created after the rows so that the counter and email handlers always find a dialog
            // to reuse.
            optionDialog = new PackageListener(getContext());


            emailFunctionButton = (TextView) findViewById(R.id.setting_intruder_selfie_email_function_btn);
            findViewById(R.id.intruder_email).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a client id already set, the user picks from the account list; without
                    // one, they go straight to the add-address dialog with the "add mail" title.
                    if (!TextUtils.isEmpty(ClientIdProvider.getClientId())) {
                        showEmailPicker();
                        return;
                    }

                    showEmailAddDialog(AppContext2.getAppContext().getString(R.string.al_intruder_setting_add_mail_title), true);
                }
            });
            // Tapping the email-function row flips the email toggle through toggleEmailFunction.
            findViewById(R.id.setting_intruder_selfie_email_function).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleEmailFunction();
                }
            });
        }

        HashSet hashSet = new HashSet();
        hashSet.add(StringLookup.decode(""));
        hashSet.add(StringLookup.decode(""));
        hashSet.add(StringLookup.decode(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringLookup.decode(""));
        }
    }

    /**
     * Runs only when an application context exists; without one, the labels stay empty and the
     * switch state is not drawn here.
     */
    private void setupCounterOptions() {
        if(BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            boolean autoSaveEnabled;

            counterOptions.add(AppContext2.getAppContext().getString(R.string.applock_setting_intruder_selfie_counter_dialog_item1times));
            counterOptions.add(AppContext2.getAppContext().getString(R.string.applock_setting_intruder_selfie_counter_dialog_item2times));
            counterOptions.add(AppContext2.getAppContext().getString(R.string.applock_setting_intruder_selfie_counter_dialog_item3times));
            counterOptions.add(AppContext2.getAppContext().getString(R.string.applock_setting_intruder_selfie_counter_dialog_item5times));


            // The auto-save icon is drawn from the pref with enabled forced true;
            // updateSwitchState, called next, then applies the real enabled state.
            autoSaveEnabled = AppLockPrefs.getInstance().isAutoSaveEnabled();

            setIconState(autoSaveButton, autoSaveEnabled, true);

            updateSwitchState();
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

    }

    /**
     * All four conditions must hold: lock screen enabled, phone permission, camera permission, and
     * the selfie pref on. If any one fails, the switch shows off even when the pref is on.
     */
    private boolean canEnableIntruderSelfie() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        // Evaluated left to right with short-circuiting, so the permission checks are skipped when
        // the lock screen is off.
        boolean result = AppLockUtils.isLockScreenEnabled() && PermissionGuide.isPhonePermissionGranted(getContext()) && PermissionGuide.isCameraPermissionGranted(getContext()) && AppLockPrefs.getInstance().isSelfieEnabled();

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }

        return result;
    }

    /**
     * Maps a stored counter of 1, 2, 3 or 5 to its label resource; every other value, including 0
     * and 4, yields 0.
     */
    private int getCounterLabelRes(int i) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        int result;
        switch (i) {
            case 1:
                result = R.string.applock_setting_intruder_selfie_counter_dialog_item1times;
                break;
            case 2:
                result = R.string.applock_setting_intruder_selfie_counter_dialog_item2times;
                break;
            case 5:
                result = R.string.applock_setting_intruder_selfie_counter_dialog_item5times;
                break;
            case 3:
                result = R.string.applock_setting_intruder_selfie_counter_dialog_item3times;
                break;
            default:
                result = 0;
                break;
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        return result;
    }

    /**
     * Takes a View visibility constant; it does nothing until initViews has bound the row.
     */
    public void setShowPhotosVisible(int n) {
        View v = this.showPhotosLayout;
        if (v != null) {
            v.setVisibility(n);
        }
    }

    /**
     * Pushes one enabled flag from canEnableIntruderSelfie to every dependent row; the rows stay
     * visible but look disabled when the flag is false.
     */
    private void updateSwitchState() {
        boolean selfieEnabled = canEnableIntruderSelfie();
        selfieSwitch.setChecked(selfieEnabled);

        counterLayout.setEnabled(selfieEnabled);
        autoSaveLayout.setEnabled(selfieEnabled);

        // Passes the toggle's own current state back in, so this call changes only the enabled
        // look, not on/off.
        setIconState(autoSaveButton, isToggleOn(autoSaveButton), selfieEnabled);

        if (counterText != null) {
            counterText.setEnabled(selfieEnabled);
        }

        if (counterTip != null) {
            counterTip.setEnabled(selfieEnabled);
            // The tip shows the stored counter; with a stored 5, for example, it shows the "5
            // times" label.
            int n = getCounterLabelRes(AppLockPrefs.getInstance().getIntruderCounter());
            counterTip.setText(n);
        }

        if (autoSaveText != null) {
            autoSaveText.setEnabled(selfieEnabled);
        }

        if (showPhotosLayout != null) {
            showPhotosLayout.setEnabled(selfieEnabled);
        }

        if (showPhotosText != null) {
            showPhotosText.setEnabled(selfieEnabled);
        }

        // The email-function row keeps its enabled and clickable states together, so a disabled
        // row also ignores taps.
        findViewById(R.id.setting_intruder_selfie_email_function_text).setEnabled(selfieEnabled);
        findViewById(R.id.setting_intruder_selfie_email_function).setClickable(selfieEnabled);
        findViewById(R.id.setting_intruder_selfie_email_function).setEnabled(selfieEnabled);
        boolean emailFunctionEnabled = AppLockPrefs.getInstance().isEmailFunctionEnabled();
        // Refreshes currentEmail from the client id each time, so showEmailPicker compares against
        // the latest stored address.
        currentEmail = ClientIdProvider.getClientId();
        refreshEmailDisplay(emailFunctionEnabled);
        ((TextView) findViewById(R.id.intruder_email_display)).setText(currentEmail);

        setIconState((TextView) findViewById(R.id.setting_intruder_selfie_email_function_btn),
                emailFunctionEnabled, selfieEnabled);

        // Same view as autoSaveButton; this call draws it from the saved pref, so the pref value
        // is what finally shows.
        setIconState((TextView) findViewById(R.id.setting_intruder_selfie_auto_save_btn),
                AppLockPrefs.getInstance().isAutoSaveEnabled(), selfieEnabled);

        findViewById(R.id.intruder_email_title).setEnabled(selfieEnabled);
        findViewById(R.id.intruder_email_display).setEnabled(selfieEnabled);
        findViewById(R.id.intruder_email).setClickable(selfieEnabled);

        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

        }

    }

    /**
     * Makes the address text visible and fills it from ClientIdProvider, whatever the argument.
     */
    private void refreshEmailDisplay(boolean emailFunctionEnabled) {
        TextView emailDisplay = (TextView) findViewById(R.id.intruder_email_display);
        emailDisplay.setVisibility(View.VISIBLE);
        emailDisplay.setText(ClientIdProvider.getClientId());
    }

    /**
     * The gallery row is enabled only while intruder photos exist, independent of the selfie
     * switch.
     */
    private void updateShowPhotosEnabled() {
        boolean intruderPhotos = AppLockUtils.hasIntruderPhotos();

        findViewById(R.id.setting_intruder_selfie_show_photos).setEnabled(intruderPhotos);
        findViewById(R.id.setting_intruder_selfie_show_photos_text).setEnabled(intruderPhotos);
    }

    /**
     * Callback run by the runtime-permission guide activity; when the user grants the permissions
     * there, it turns the selfie pref on.
     */
    public static class IntruderSelfiePermissionGuide extends RuntimePermissionGuideActivity.GuideCallback {
        private PermissionGuide.PermissionGuideThread permissionWaiter = null;

        @Override
        public void onShow() {

        }

        @Override
        public void onNextClicked() {
            // The waiter holds the activity through a WeakReference, so a pending wait does not
            // keep a finished activity reachable.
            permissionWaiter = new PermissionGuide.PermissionGuideThread(new WeakReference<>(getActivity()), 1);
            // Hands the waiter and the limit of 60000 to PermissionGuide, which drives the actual
            // request.
            PermissionGuide.requestPermissions(getActivity(), permissionWaiter, 60000);
        }

        @Override
        public void onPermissionResult(int n, ArrayMap<String, Boolean> arrayMap) {

        }

        @Override
        public void onResult(int n) {
            // Re-checks both permissions directly rather than trusting the result code, and
            // enables the selfie pref only when both are granted.
            boolean success = PermissionGuide.isPhonePermissionGranted(getActivity()) && PermissionGuide.isCameraPermissionGranted(getActivity());
            if (success) {
                if (LogHub.debugEnabled) {
                    LogHub.log(StringLookup.decode(""), StringLookup.decode(""));
                }
                AppLockPrefs.getInstance().setSelfieEnabled(true);

                // Event 113 is sent only on success; a refused permission leaves the pref
                // unchanged and sends nothing.
                new ActionSender((byte) 113, StringLookup.decode("")).send(2);
            }
        }
    }

    /**
     * On API 16 and up, ordinary devices go through the runtime-permission guide, while devices
     * flagged by isRestrictedDevice get a confirm dialog instead.
     */
    private void onSelfieSwitchClick() {
        if (Build.VERSION.SDK_INT >= 16) {
            if (!AppLockUtils.isRestrictedDevice()) {
                // Builds the guide with the selfie title, the camera description, a custom content
                // layout and three per-permission sub-descriptions, using
                // IntruderSelfiePermissionGuide as the callback.
                Intent runtimePermissionIntent = RuntimePermissionGuideActivity.createIntent(getContext(),
                        getContext().getString(R.string.applock_setting_intruder_selfie_main_title), getContext().getString(R.string.al_intruder_camera_perm_desc),
                        R.layout.applock_layout_runtime_permission_guide_intruder_selfie_content, IntruderSelfiePermissionGuide.class, null,
                        Pair.create(StringLookup.decode(""), getContext().getString(R.string.al_intruder_camera_perm_subdesc)),
                        Pair.create(StringLookup.decode(""), getContext().getString(R.string.al_intruder_storage_perm_subdesc)),
                        Pair.create(StringLookup.decode(""), getContext().getString(R.string.al_intruder_storage_perm_subdesc)));

                // When a guide intent is built, the switch itself is not changed here; the guide
                // writes the pref, and the switch reflects it the next time updateSwitchState
                // runs.
                if (runtimePermissionIntent != null) {
                    Intent intent = runtimePermissionIntent;
                    // The view's context must be a SecuredActivity, because the guide is launched
                    // for result with request code 1.
                    SecuredActivity activity = (SecuredActivity) getContext();
                    activity.launchIntentForResult(intent, 1);
                } else {
                    // With no guide intent, the tap simply flips the stored selfie pref and
                    // redraws at once.
                    boolean selfieEnabled = !AppLockPrefs.getInstance().isSelfieEnabled();

                    AppLockPrefs.getInstance().setSelfieEnabled(selfieEnabled);

                    updateSwitchState();
                }
            } else {
                // Confirm dialog for restricted devices; only the OK button turns the feature on,
                // and cancel just closes the dialog.
                CommonDialog confirmDialog = CommonDialog.createDialog(getContext());

                confirmDialog.setButtonStyles(true, false);
                confirmDialog.setTitle(R.string.applock_setting_intruder_selfie_title);
                confirmDialog.setOkText(R.string.al_btn_enable);
                confirmDialog.setOkBackground(R.drawable.applock_btn_submit_bg);
                confirmDialog.setMessage(R.string.al_miui_intruder_selfie_guide);

                confirmDialog.setOkClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                        // Enables the pref and redraws before the floating guide is shown over the
                        // screen.
                        onSelfieGuideConfirmed();

                        AppLockUtils.showFloatingGuide(getContext());
                    }
                });
                confirmDialog.setCancelClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            }
        }

        String text = StringLookup.decode("");
        int length = text.length();

        StringBuilder builder = new StringBuilder(new StringBuffer(text).append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }
        builder.toString().isEmpty();
    }

    private void onSelfieGuideConfirmed() {
        AppLockPrefs.getInstance().setSelfieEnabled(true);
        updateSwitchState();
    }

    private void showCounterDialog() {
        int value = 0;
        for (int i = 0; i <= 3; i++) {
            if (value / 2 == 0) {
                value--;
            } else {
                value++;
            }
        }

        int optionCount;
        // Preselects the saved count: a stored 2 gives index 1, while a stored 5 or any value
        // outside 1 to 3 gives the last index (4 options minus 1 = 3, the "5 times" entry).
        int savedCount = AppLockPrefs.getInstance().getIntruderCounter();
        if (savedCount <= 3 && savedCount >= 1) {
            optionCount = savedCount;
        } else {
            optionCount = counterOptions.size();
        }

        int selectedIndex = optionCount - 1;
        optionDialog.showOptionList(R.string.applock_setting_intruder_selfie_counter_title, counterOptions, selectedIndex, new AdapterView.OnItemClickListener() {
            int selectedCount;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Turns a list position back into a count (0 becomes 1, 1 becomes 2, 2 becomes 3,
                // 3 becomes 5); any other position falls back to 3.
                switch (position) {
                    case 0:
                        selectedCount = 1;
                        break;
                    case 1:
                        selectedCount = 2;
                        break;
                    case 2:
                        selectedCount = 3;
                        break;
                    case 3:
                        selectedCount = 5;
                        break;
                    default:
                        selectedCount = 3;
                        break;
                }

                // If selected count has changed
                if (selectedCount != AppLockPrefs.getInstance().getIntruderCounter()) {
                    // Before the new count is saved, a pending cache clean is marked, the limit is
                    // recorded in LockRecordStore, and the pending-reset and notify flags are
                    // cleared.
                    CacheCleaner.markPending();

                    LockRecordStore.recordCounterLimit(selectedCount);
                    AppLockPrefs.getInstance().setPendingReset(false);
                    AppLockPrefs.getInstance().setPendingNotify(false);

                    // Stored through setCounterValue, while the comparison above and the
                    // close-time report read getIntruderCounter.
                    AppLockPrefs.getInstance().setCounterValue(selectedCount);

                    // Update count label
                    int labelRes = getCounterLabelRes(selectedCount);
                    counterTip.setText(labelRes);

                    // Marks the change so that onSettingsClosed sends event 8 with the new value.
                    counterChanged = true;
                }

                // The dialog closes on every tap, including one on the option already selected.
                optionDialog.dismiss();
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Sends event 105 with the stored counter each time the dialog closes, whether or
                // not the value changed.
                ActionSender actionSender = new ActionSender((byte) 105, String.valueOf(AppLockPrefs.getInstance().getIntruderCounter()));
                actionSender.send(2);
            }
        });

        HashSet hashSet = new HashSet(10);
        hashSet.add(StringLookup.decode(""));
        hashSet.add(StringLookup.decode(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringLookup.decode(""));
        }
    }

    /**
     * Takes the current on/off state from the button rather than the pref, then writes the flipped
     * value to the icon, the pref and event 15 (as "true" or "false").
     */
    private void toggleAutoSave() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        boolean on = isToggleOn(autoSaveButton);
        setIconState(autoSaveButton, !on, true);

        AppLockPrefs.getInstance().setAutoSaveEnabled(!on);

        ActionSender actionSender = new ActionSender((byte) 15, String.valueOf(!on));
        actionSender.send(2);

        String text = StringLookup.decode("");
        int length = text.length();

        StringBuilder builder = new StringBuilder(new StringBuffer(text).append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }
        builder.toString().isEmpty();
    }

    /**
     * Opens the intruder photo grid with a boolean extra set to true, through the hosting
     * SecuredActivity.
     */
    private void openPhotoGrid() {
        ArrayList list = new ArrayList(9);
        int i = 0;
        do {
            if (i >= 9) {
                break;
            }

            if (i % 2 == 0) {
                StringBuffer key = new StringBuffer(StringLookup.decode(""));
                key.append(i);

                list.add(key.toString());
            }

            i++;
        } while (true);

        if (!list.isEmpty()) {
            SecuredActivity secureActivity = getSecuredActivity();
            Intent photoGridIntent = new Intent(getContext(), IntruderSelfiePhotoGridActivity.class);
            photoGridIntent.putExtra(StringLookup.decode(""), true);

            // With no SecuredActivity available, the intent is built but not launched.
            if (secureActivity != null) {
                secureActivity.launchIntent(photoGridIntent);
            }
        }

        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

        }

    }

    /**
     * Flips the email feature toggle while keeping the button's current enabled state, and saves
     * the new value.
     */
    private void toggleEmailFunction() {
        // The toggle is only applied when the log entries were written without an error
        toggle: {
            try {
                ArrayList entries = new ArrayList(6);
                entries.add(StringLookup.decode(""));
                entries.add(StringLookup.decode(""));
                entries.add(StringLookup.decode(""));
                int size = entries.size();
                if (size == 0) {
                    break toggle;
                }
                int i = 0;
                while (i < size) {
                    Object entry = entries.get(i);
                    AppLog2.infoDefault(new StringBuffer().append("").append(entry).toString());
                    ++i;
                }

            } catch(Exception exception) {
                exception.printStackTrace();
                break toggle;
            }

            boolean on = isToggleOn(emailFunctionButton);
            setIconState(emailFunctionButton, !on, emailFunctionButton.isEnabled());

            AppLockPrefs.getInstance().setEmailFunctionEnabled(!on);

            // Turning the feature on re-shows and enables the address text with the current client
            // id; turning it off leaves the text as it is.
            if (!on) {
                TextView emailDisplay = (TextView) findViewById(R.id.intruder_email_display);
                emailDisplay.setVisibility(View.VISIBLE);
                emailDisplay.setEnabled(true);
                emailDisplay.setText(ClientIdProvider.getClientId());
            }
        }

        BaseApplication.getAppContext();
    }

    /**
     * With no accounts, it falls back to the add dialog; otherwise it makes sure the list holds
     * the current address and ends with the default entry before opening the chooser.
     */
    private void showEmailPicker() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        if (emailOptions == null || emailOptions.size() <= 0) {
            showEmailAddDialog(AppContext2.getAppContext().getString(R.string.intl_applock_setting_intruder_selfie_item_change_email), true);
        } else {
            String defaultOption = AppContext2.getAppContext().getString(R.string.intl_applock_setting_intruder_selfie_item_change_email_default);
            // When the current address is missing, the default entry is removed first so the
            // address can be appended and the default re-added after it; with accounts [A] and
            // current B, the list becomes [A, B, default].
            if (!emailOptions.contains(currentEmail)) {
                if (emailOptions.contains(defaultOption)) {
                    emailOptions.remove(defaultOption);
                }

                if (!TextUtils.isEmpty(currentEmail)) {
                    emailOptions.add(currentEmail);
                }
            }

            // Adds the default entry only when it is absent, so repeated openings do not duplicate
            // it at the end.
            if (!TextUtils.isEmpty(defaultOption) && !emailOptions.contains(defaultOption)) {
                emailOptions.add(defaultOption);
            }
            showEmailChooser();
        }

        int value = 0;
        for (int i = 0; i <= 9; i++) {
            if (value / 2 == 0) {
                value--;
            } else {
                value++;
            }
        }
    }

    /**
     * Shows the account list with the stored client id preselected; the index stays -1 when that
     * id is not in the list.
     */
    private void showEmailChooser() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            String packageName = appContext.getPackageName();
            AppLog2.infoDefault(packageName);
        }

        int index = -1;

        if (emailOptions == null) {
            showEmailAddDialog(AppContext2.getAppContext().getString(R.string.intl_applock_setting_intruder_selfie_item_change_email), true);
        } else {
            String clientId = ClientIdProvider.getClientId();
            index = emailOptions.indexOf(clientId);
            optionDialog.showOptionList(R.string.intl_applock_setting_intruder_selfie_item_change_email_title,
                    emailOptions, index, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
                            // The dialog is closed before acting, so the add dialog opened below
                            // does not stack on top of it.
                            optionDialog.dismiss();

                            if (LogHub.debugEnabled) {
                                LogHub.log(StringLookup.decode(""), StringLookup.decode("") + n);
                            }

                            // The last entry is the option to add another address
                            if (n >= emailOptions.size() - 1 || n < 0 || n >= emailOptions.size()) {
                                // With three entries, a tap on position 2 lands here and opens the
                                // add dialog, while positions 0 and 1 go to the else branch.
                                showEmailAddDialog(AppContext2.getAppContext().getString(R.string.intl_applock_setting_intruder_selfie_item_change_email), false);
                            } else {
                                // Saves the trimmed address as the email target and keeps
                                // currentEmail in step with it for the next picker opening.
                                String seletedEmail = emailOptions.get(n).toString().trim();
                                AppLockPrefs.getInstance().setEmailAddress(seletedEmail);

                                currentEmail = seletedEmail;

                                refreshEmailDisplay(true);
                            }
                        }
                    }, null);
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Runs a standard-mode PermissionChecker2 check; when it reports the permission granted, the
     * address text is refreshed, and a denial changes nothing.
     */
    private void showEmailAddDialog(String title, boolean isLast) {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            PermissionChecker2.Task.Callback callback = new PermissionChecker2.Task.Callback() {
                @Override
                public void onGranted() {
                    refreshEmailDisplay(true);
                }

                @Override
                public void onDenied() {

                }
            };

            PermissionChecker2.create(getContext(), callback, PermissionChecker2.Mode.STANDARD).check();
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }


    }

}

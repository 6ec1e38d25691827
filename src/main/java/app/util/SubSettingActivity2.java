/*
 * Shows one settings sub-screen chosen by a string key from the launching intent, and applies the
 * changes its rows report. onCreate reads the key and asks SubSettingProviderFactory for a
 * provider, which supplies the row list and title. The rows go into a CardAdapter together with a
 * SubHandler. When a row changes, it posts itself to that handler as a Message. The handler picks
 * the row's concrete class and integer type, writes the value to SettingsStore2 or another
 * singleton, and can show a dialog, reload the launcher model or start another activity. When the
 * screen is destroyed, pending messages are dropped, the helpers are released, and the launcher is
 * reloaded if the hotseat setting ended up changed.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.util.Pair;

import com.king.launcher.Hotseat;
import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.app.CustomActivity;
import com.king.launcher.menu.setting.provider.ISubSettingProvider;
import com.king.launcher.menu.setting.provider.NotificationSwitchData;
import com.king.launcher.menu.setting.provider.PerformanceDataProvider;
import com.king.launcher.menu.setting.provider.SubSettingProviderFactory;
import com.king.launcher.view.KSettingTitle;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;

/**
 * Serves as the refresh target, the click listener for the title's action button, and the back
 * listener for the title bar.
 */
public class SubSettingActivity2 extends CustomActivity implements Refreshable3, View.OnClickListener, KSettingTitle.BackListener {
    private KSettingTitle titleBar;
    private ListView listView;
    private CardAdapter adapter;
    private MenuHelper menuHelper;
    private ISubSettingProvider provider;
    /**
     * Shared with the adapter so that rows can post changes back here; it is set to null in
     * onDestroy after its queue is cleared.
     */
    private SubHandler handler;
    private String settingKey;
    /**
     * Shows a dialog while the model reloads after a drawer switch change; refresh() dismisses it.
     */
    private DialogHelper settingObserver;
    /**
     * Flipped by the hotseat switch; onDestroy reloads the host launcher only when it is true.
     */
    private boolean needsRelease;

    /**
     * The static accessors give the nested static SubHandler access to private state through an
     * activity instance it holds.
     */
    public static DialogHelper getSettingObserver(SubSettingActivity2 activity) {
        return activity.settingObserver;
    }

    /**
     * Stores the flag and returns the value it stored, so callers can use the call as an
     * expression.
     */
    public static boolean setNeedsRelease(SubSettingActivity2 activity, boolean value) {
        activity.needsRelease = value;
        return value;
    }

    public static boolean isNeedsRelease(SubSettingActivity2 activity) {
        return activity.needsRelease;
    }

    public static MenuHelper getMenuHelper(SubSettingActivity2 activity) {
        return activity.menuHelper;
    }

    /**
     * Puts the key under the same extra name that readIntentExtras later reads, so the two lookups
     * must stay identical.
     */
    public static Intent createIntent(Context context, String key) {
        Intent intent = new Intent(context, SubSettingActivity2.class);
        intent.putExtra(StringLookup.decode("")
                , key);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));
        // The call order matters: the handler must exist before loadSubSettings passes it to the
        // adapter.
        super.onCreate(savedInstanceState);
        handler = new SubHandler(this);
        settingObserver = new DialogHelper(this);
        // The key has to be read first because loadSubSettings hands it to the provider factory.
        readIntentExtras();
        setContentView(getLayoutId());
        // The views are looked up only after setContentView; bindBackListener and loadSubSettings
        // dereference titleBar and listView.
        initViews();
        bindBackListener();
        loadSubSettings();
        // Runs after loadSubSettings because that method is what assigns provider.
        applyTitle();
        // Created last; SubHandler passes it to the model reload for drawer changes, and onDestroy
        // destroys it.
        menuHelper = new MenuHelper(this);

        // TextUtils.isEmpty covers both a null key and an empty one before equals runs.
        if (!TextUtils.isEmpty(settingKey) && settingKey.equals(StringLookup.decode(""))) {
            if (FeatureGate2.checkEligibility()) {
                EventLogger6.logEvent(StringLookup.decode(""), StringLookup.decode(""));
            }
        }

        // Only for one specific key does the title show an overflow action button that routes
        // clicks to onClick.
        setupActionButton();
    }

    private int getLayoutId() {
        return R.layout.activity_setting_sub;
    }

    private void setupActionButton() {
        if (settingKey.equals(StringLookup.decode(""))) {
            titleBar.getActionButton().setVisibility(View.VISIBLE);
            titleBar.getActionButton().setBackgroundResource(R.drawable.ic_overflow);
            titleBar.getActionButton().setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the visible rows so that values changed while this screen was hidden show up
        // when it returns.
        adapter.notifyDataSetChanged();
    }

    private void loadSubSettings() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringLookup.decode(""));
        int length = sb.toString().length();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(sb.toString());
        sb2.append(StringLookup.decode(""));
        StringBuilder sb3 = new StringBuilder(sb2.toString());
        for (int k = length - 1; k >= 0; k--) {
            sb3 = sb3.append(sb.toString().charAt(k));
        }

            try {
                // If the factory throws one of the three caught exceptions, provider can stay null
                // and no adapter is set, so the list stays empty and applyTitle skips the title.
                provider = SubSettingProviderFactory.create(settingKey);
                List<SettingItem2> items = provider.getItems();
                // This setting type drops its trailing footer item
                if (!TextUtils.isEmpty(settingKey) && settingKey.equals(StringLookup.decode(""))) {
                    // Only the last row is examined, and it is removed only when it is a
                    // SettingFooter; any other last row is kept.
                    SettingItem2 renderer = items.get(items.size() - 1);
                    if (renderer instanceof SettingFooter) {
                        items.remove(renderer);
                    }
                }

                // The adapter receives the handler, so a change in any row comes back here as a
                // Message carrying that row.
                adapter = new CardAdapter(this, handler, items);
                listView.setAdapter(adapter);

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        HashSet<String> set = new HashSet<String>(7);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringLookup.decode(""));
    }

    private void bindBackListener() {
        // The title bar's back control calls onBack, which behaves like a hardware back press.
        titleBar.setonBackListener(this);
    }

    private void applyTitle() {
        if (provider != null) {
            // The title resource comes from the provider, so a screen whose provider failed keeps
            // the layout's default title.
            titleBar.setTitle(provider.getTitleResId());
        }
    }

    private void initViews() {
        // The title view's id comes from the separate theme resource package, not from the
        // launcher's own R.
        titleBar = (KSettingTitle) findViewById(com.king.theme.R.id.k_title);
        listView = (ListView) findViewById(R.id.lv_setting_sub);
    }

    private void readIntentExtras() {
        int k = 0;
        for (int i = 0; i <= 3; i += 1) {
            if (k / 2 == 0) {
                k--;
            } else {
                k++;
            }
        }
        Intent intent = getIntent();
        if (intent != null) {
            // The key is read only when an intent exists; otherwise settingKey stays null and the
            // emptiness check below catches it.
            settingKey = intent.getStringExtra(StringLookup.decode(""));
        }
        if (TextUtils.isEmpty(settingKey)) {
            // onBackPressed is requested when no key arrived, but onCreate still runs its
            // remaining steps after this method returns.
            onBackPressed();
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringLookup.decode(""));
        int length = sb.toString().length();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(sb.toString());
        sb2.append(StringLookup.decode(""));
        StringBuilder sb3 = new StringBuilder(sb2.toString());
        for (int k = length - 1; k >= 0; k--) {
            sb3 = sb3.append(sb.toString().charAt(k));
        }
            // After super.onDestroy, resources are torn down in order: handler queue, dialog
            // helper, menu helper, then the optional host reload.
            super.onDestroy();
            if (handler != null) {
                // A null token removes every pending callback and message, so no queued row change
                // reaches handleMessage after the screen is gone.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (settingObserver != null) {
                settingObserver.release();
            }
            if (menuHelper != null) {
                menuHelper.destroy();
            }
            if (needsRelease) {
                // The host launcher is reloaded only if a callback is registered; the hotseat
                // change is applied to it here, once, when leaving the screen.
                Launcher host = LauncherCore.getInstance().getCallback();
                if (host != null) {
                    host.reload();
                }
            }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void refresh() {

        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        // The Thread object is passed as the task; its run body is the work, and it reaches the
        // dialog through the static accessor with a null check.
        MainExecutor.postToMain(new Thread() {
            public void run() {
                super.run();
                if (getSettingObserver(SubSettingActivity2.this) != null) {
                    getSettingObserver(SubSettingActivity2.this).dismissDialog();
                }
            }

        });
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Applies the changes posted by the setting list items.
     */
    public static class SubHandler extends Handler {
        /**
         * The soft reference lets the activity be reclaimed while messages are still queued, so
         * get() may return null at any time.
         */
        final SoftReference<SubSettingActivity2> activityRef;

        public SubHandler(SubSettingActivity2 activity) {
            // Holds the activity softly; this handler is created in onCreate and passed to the
            // adapter.
            activityRef = new SoftReference<>(activity);
        }

        public SubHandler() {
            // Creates a handler with no activity reference; activityRef is then null.
            activityRef = null;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only messages whose obj is a SettingItem2 carry a row change; all others go to
            // handleOtherMessage.
            if (msg.obj instanceof SettingItem2) {
                handleSettingMessage(msg);
            } else {
                handleOtherMessage(msg);
            }
        }

        private void handleSettingMessage(Message msg) {
            // Read once up front; the storage-permission case uses this local rather than calling
            // get() again.
            SubSettingActivity2 activity = activityRef.get();
            final SettingItem2 viewRenderer = (SettingItem2) msg.obj;
            // Branches on the row's concrete class: switch rows and action rows by integer type,
            // notification and performance rows by click type. A type id with no matching case
            // does nothing.
            if (viewRenderer instanceof SwitchSettingItem) {
                SwitchSettingItem switchItem = (SwitchSettingItem) viewRenderer;
                int typeId = switchItem.getType();
                // Each case reads getSelectedValue when the message is handled; most unbox it as a
                // boolean, so rows of those types must carry a Boolean.
                switch (typeId) {
                    case 23:
                        boolean status = (boolean) switchItem.getSelectedValue();
                        SettingsStore2.getInstance().setTrackingEnabled(status);
                        AnalyticsLogger2.logMessage(status ? StringLookup.decode("") : StringLookup.decode(""));
                        break;
                    case 15:
                        status = (boolean) switchItem.getSelectedValue();
                        SettingsStore2.getInstance().setWallpaperScrollEnabled(status);
                        break;
                    case 9:
                        status = (boolean) switchItem.getSelectedValue();
                        SettingsStore2.getInstance().setGridEnabled(status);
                        // After the grid flag is written, the launcher model is marked as changed
                        // in addition.
                        LauncherCore.getInstance().getModel().setChanged(true);
                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), status ? StringLookup.decode("") : StringLookup.decode(""));
                        break;
                    case 7:
                        status = (boolean) switchItem.getSelectedValue();
                        SettingsStore2.getInstance().setScreenLockEnabled(status, LauncherApplication.getLauncher());
                        break;
                    case 5:
                        status = (boolean) switchItem.getSelectedValue();
                        SettingsStore2.getInstance().setIndicatorEnabled(status);
                        IndicatorManager.getInstance().setEnabled(status);
                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), status ? StringLookup.decode("") : StringLookup.decode(""));
                        break;
                    case 11:
                        status = (boolean) switchItem.getSelectedValue();
                        SettingsStore2.getInstance().setGestureEnabled(status, LauncherApplication.getLauncher());
                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), status ? StringLookup.decode("") : StringLookup.decode(""));
                        break;
                    case 12:
                        SettingsStore2.getInstance().setDoubleTapEnabled((Boolean) switchItem.getSelectedValue(), LauncherApplication.getLauncher());
                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), (Boolean) switchItem.getSelectedValue() ? StringLookup.decode("") : StringLookup.decode(""));
                        break;
                    case 3:
                        status = (boolean) switchItem.getSelectedValue();
                        SettingsStore2.getInstance().setHotseatEnabled(status);
                        // Besides storing the setting, the static Hotseat flag and HotseatUpdater
                        // change the live hotseat right away.
                        Hotseat.enabled = status;
                        HotseatUpdater.update();
                        DefaultLauncherHandler.reportState(AppSettings2.getInstance().isSyncEnabled(), status);
                        if (activityRef.get() != null) {
                            // The flag is flipped, not set. Turning the switch on and then off
                            // gives true, then false again, so onDestroy skips the reload when the
                            // net change is zero.
                            setNeedsRelease(activityRef.get(), !isNeedsRelease(activityRef.get()));
                        }
                        break;
                    case 25:
                        status = (boolean) switchItem.getSelectedValue();
                        // The boolean becomes 1 or 0 for the integer event log.
                        int selectedState = status ? 1 : 0;
                        DeviceLock.getInstance().setEnabled(status);
                        EventLogger6.logInt(selectedState);

                        break;

                    case 2:
                        status = (boolean) switchItem.getSelectedValue();
                        SettingsStore2.getInstance().setDrawerEnabled(status);
                        SubSettingActivity2 activity1 = activityRef.get();
                        if (activity1 != null) {
                            if (getSettingObserver(activity1) != null) {
                                // The dialog stays up during the reload; refresh() later dismisses
                                // it through the same observer.
                                getSettingObserver(activity1).showDialog();
                            }
                            // The reload receives this screen's MenuHelper; when the activity is
                            // already gone, the value is saved but no reload runs.
                            LauncherCore.getInstance().getModel().reload(null, getMenuHelper(activity1));
                            break;
                        }
                        break;
                    case 22:
                        SettingsStore2.getInstance().setAnimationEnabled((Boolean) switchItem.getSelectedValue());

                        break;
                    case 1:
                        SettingsStore2.getInstance().setLayoutLocked((Boolean) switchItem.getSelectedValue());

                        break;
                    case 6:
                        status = (boolean) switchItem.getSelectedValue();
                        SettingsStore2.getInstance().setLabelsShown(status);
                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), status ? StringLookup.decode("") : StringLookup.decode(""));

                        break;
                    case 17:
                        status = (boolean) switchItem.getSelectedValue();
                        SettingsStore2.getInstance().setSearchBarShown(status);
                        String str = status ? StringLookup.decode("") : StringLookup.decode("");
                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), str);
                        break;
                    case 20:
                        // Display mode is stored as a string, not a boolean, and its event label
                        // depends on whether it equals one fixed value.
                        String value = switchItem.getSelectedValue().toString();
                        SettingsStore2.getInstance().setDisplayMode(value);
                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), (StringLookup.decode("")).equals(value) ? StringLookup.decode("") : StringLookup.decode(""));
                        break;

                    case 21:
                        status = (boolean) switchItem.getSelectedValue();
                        SettingsStore2.getInstance().setAutoAddEnabled(status);

                        break;
                    case 1001:
                        status = (boolean) switchItem.getSelectedValue();
                        SettingsStore2.getInstance().setDebugEnabled(status);
                        break;

                }

            } else if (viewRenderer instanceof ActionMessageItem) {
                ActionMessageItem spinnerMenuItem = (ActionMessageItem) viewRenderer;
                int typeId = spinnerMenuItem.getType();
                switch (typeId) {
                    case 4:
                        // While the theme is locked, a toast is shown and the case ends without
                        // opening the shortcut screen.
                        if (ThemeManager.getInstance().isThemeLocked()) {
                            Toast.makeText(activityRef.get(), R.string.setting_current_no_set_effect, Toast.LENGTH_SHORT).show();
                            break;
                        }

                        // When the feature is eligible but not active, the event is recorded and
                        // the method returns, so the shortcut screen does not open.
                        if (FeatureGate2.checkEligibility() && !FeatureGate2.isActive() && activityRef.get() != null) {
                            EventLogger6.logEventWithData(StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                            FeatureGate2.recordStringEvent(activityRef.get(), StringLookup.decode(""), StringLookup.decode(""));
                            return;
                        }
                        if (FeatureGate2.isActive()) {
                            FeatureGate2.recordStringEvent(activityRef.get(), StringLookup.decode(""), StringLookup.decode(""));
                        }
                        // The shortcut screen opens only while the activity is still reachable,
                        // and a boolean extra set to true is added.
                        if (activityRef.get() != null) {
                            Intent intent = LauncherIntents.createShortcutIntent(activityRef.get());
                            intent.putExtra(StringLookup.decode(""), true);
                            activityRef.get().startActivity(intent);
                        }
                        break;
                    case 18:
                        if (ThemeManager.getInstance().isThemeLocked()) {
                            Toast.makeText(activityRef.get(), R.string.setting_current_no_set_effect, Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // Same as case 4 but without the feature-gate checks; it also relies on
                        // activityRef.get() for the intent and the start.
                        Intent intent = LauncherIntents.createShortcutIntent(activityRef.get());
                        intent.putExtra(StringLookup.decode(""), true);
                        activityRef.get().startActivity(intent);
                        break;
                    case 24:

                        // Opens the floating notice screen from the activity.
                        activityRef.get().startActivity(new Intent(activityRef.get(), FloatingNoticeActivity.class));

                        break;
                    case 26:
                        // Starts through AppContext2 with 0 and null as the remaining arguments.
                        AppContext2.getInstance().start(activityRef.get(), 0, null);
                        break;
                    case 27:
                        String mAppLockVaultPermissionTag = PermissionHelper.requiredPermission();
                        // The permission name comes from PermissionHelper and is checked against
                        // the application context, not the activity.
                        if (!PermissionHelper.hasPermission(LauncherApplication.getInstance(), mAppLockVaultPermissionTag)) {
                            // Builds a guide screen from string and layout resources; both Pair
                            // entries share the same description text.
                            Intent startIntent = PermissionActivity.createGuideIntent(
                                    LauncherApplication.getInstance(),
                                    LauncherApplication.getInstance().getString(R.string.intl_applock_private_photos),
                                    LauncherApplication.getInstance().getString(R.string.al_vault_perm_desc),
                                    R.layout.al_layout_runtime_permission_guide_vault_content,
                                    null,
                                    null,
                                    Pair.create(StringLookup.decode(""),
                                            LauncherApplication.getInstance().getString(R.string.al_intruder_storage_perm_subdesc)),
                                    Pair.create(StringLookup.decode(""),
                                            LauncherApplication.getInstance().getString(R.string.al_intruder_storage_perm_subdesc))
                            );
                            if (startIntent != null && activity != null) {
                                // Request code 200 is the only request this class starts for a
                                // result; onActivityResult reacts to any request code and checks
                                // only for RESULT_OK.
                                activity.startActivityForResult(startIntent, 200);
                            }
                        } else {
                            if (activity != null) {
                                // With the permission already granted, the launcher activity opens
                                // directly from this screen.
                                activity.startActivity(new Intent(activity, Launcher.class));
                            }
                        }
                        break;
                }
            } else if (viewRenderer instanceof NotificationSwitchData) {
                NotificationSwitchData notificationData = (NotificationSwitchData) viewRenderer;
                NotificationSwitchData.NotificationClickType clickType = notificationData.getClickType();
                SubSettingActivity2 subSettingActivity2 = activityRef.get();
                if (subSettingActivity2 == null) {
                    return;
                }
                if (clickType == NotificationSwitchData.NotificationClickType.TOOLBAR) {
                    // Toolbar changes are stored and then pushed to ShortcutBarNotifier so the
                    // shortcut bar updates at once.
                    boolean enabled = (boolean) notificationData.getValue();
                    SettingsStore2.getInstance().setToolbarEnabled(enabled);
                    ShortcutBarNotifier.getInstance().update();
                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), enabled ? StringLookup.decode("") : StringLookup.decode(""));
                } else if (clickType == NotificationSwitchData.NotificationClickType.ALERT) {
                    boolean enabled = (boolean) notificationData.getValue();
                    // Alert changes are only stored and logged; nothing is refreshed here.
                    SettingsStore2.getInstance().setAlertEnabled(enabled);
                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), enabled ? StringLookup.decode("") : StringLookup.decode(""));
                }
            } else if (viewRenderer instanceof PerformanceDataProvider) {
                PerformanceDataProvider performanceData = (PerformanceDataProvider) viewRenderer;
                PerformanceDataProvider.PerformanceClickType clickType = performanceData.getClickType();
                SubSettingActivity2 subSettingActivity2 = activityRef.get();
                if (subSettingActivity2 == null) {
                    return;
                }
                if (clickType == PerformanceDataProvider.PerformanceClickType.TOGGLE) {
                    // Only TOGGLE clicks act; enabling also resets the AdFrequency count to 0,
                    // while disabling leaves it as it is.
                    boolean enabled = (boolean) performanceData.getValue();
                    ConfigSwitcher.getInstance().setEnabled(enabled);
                    if (enabled) {
                        AdFrequency.getInstance().setCount(0);
                    }
                }
            }
        }

        private void handleOtherMessage(Message msg) {
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the title's action button is handled, and only on the same key that made it visible
        // in setupActionButton.
        if (i == com.king.theme.R.id.action_btn) {
            if (settingKey.equals(StringLookup.decode(""))) {
                onActionClicked();
            }

        }
    }

    private void onActionClicked() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result reported as RESULT_OK, such as a permission granted from the guide screen,
        // sends the user to the home screen.
        if (resultCode == Activity.RESULT_OK) {
            launchHome();
        }
    }

    private void launchHome() {
        Intent intent = new Intent(LauncherApplication.getInstance(), Launcher.class);
        // setFlags replaces every earlier flag with FLAG_ACTIVITY_NO_ANIMATION alone, and the
        // start is issued from the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        LauncherApplication.getInstance().startActivity(intent);
    }

}

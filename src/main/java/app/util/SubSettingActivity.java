/*
 * Runs a settings sub-page that an intent key and page type pick, loads that key's items from a
 * provider, shows only the footer items in a list, and connects eye-protection toggles to the
 * EyeProtectManager and EyeProtectPrefs singletons. onCreate reads the extras, builds the title
 * and list, registers a launcher touch callback and a broadcast receiver, and reports a page
 * event; onDestroy undoes those registrations. List items post Messages to SubHandler, which holds
 * the activity through a soft reference and dispatches each message by the item's action.
 * onResume, onRestart and onNewIntent refresh the support state, show a permission guide dialog
 * when the feature is unsupported, and log analytics events, some guarded by once-only flags.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ListView;

import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.king.launcher.app.CustomActivity;
import com.king.launcher.eyeprotect.EyeProtectManager;
import com.king.launcher.menu.setting.KSwitchLinearView;
import com.king.launcher.menu.setting.provider.ISubSettingProvider;
import com.king.launcher.menu.setting.provider.SubSettingProviderFactory;
import com.king.launcher.view.KSettingTitle;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Serves as the launcher touch callback, the switch view change listener and the title's back
 * listener, so each of those callbacks arrives in this activity.
 */
public class  SubSettingActivity extends CustomActivity implements BackPressHandler.TouchCallback, KSwitchLinearView.OnViewChangeListener, KSettingTitle.BackListener {

    private static final String KEY_EYE_PROTECT = StringDecoder.decode("");
    public static final String KEY_ACTION_SHOW = StringDecoder.decode("");
    public static final String KEY_ACTION_HIDE = StringDecoder.decode("");

    /**
     * Static, so it is shared by every instance; when true, onRestart reports page event 4 instead
     * of the support-based 2 or 3.
     */
    public static boolean sBackPressedFromSettings = false;

    private KSettingTitle titleBar;
    private ListView settingListView;
    /**
     * Stays null until loadSettingItems succeeds, and onDestroy clears it again.
     */
    private CardAdapter settingAdapter;
    private SubSettingActivity.StateReceiver stateReceiver;
    private ISubSettingProvider settingProvider;
    private SubSettingActivity.SubHandler uiHandler;
    /**
     * Holds the last SettingFooter found among the provider's items; while it is null,
     * refreshState skips its support handling and status report.
     */
    private SettingFooter eyeProtectItem;

    private String settingKey;
    /**
     * Read from the intent, with 0 when the extra is missing, which makes readIntentExtras finish
     * the page; also passed to applyMode and notifyTimeChanged, and value 4 enables the one-time
     * restart event.
     */
    private int pageType;
    private PermissionGuideDialog loadingDialog;
    /**
     * Set by onNewIntent so that refreshState can report the page status without waiting for a
     * second resume.
     */
    private boolean isNewIntent = false;
    /**
     * Limits the status report in refreshState to one per activity instance.
     */
    private boolean hasReportedShow = false;
    /**
     * Incremented at the end of each onResume, after refreshState has run, so the first resume
     * always sees 0 here.
     */
    private int resumeCount = 0;

    /**
     * Limits the page-type-4 restart event in onRestart to one per activity instance.
     */
    private boolean hasReportedRestart = false;


    /**
     * Static accessor for SubHandler, which is a static nested class and reaches the activity only
     * through its soft reference.
     */
    public static int getPageType(SubSettingActivity activity) {
        return activity.pageType;
    }

    /**
     * Closes the page and returns true for any calling package, telling the caller the request was
     * handled.
     */
    @Override
    public boolean onFinishRequested(String callingPackage) {
        finish();
        return true;
    }

    /**
     * Logs the given value as a string event, for example 2 becomes "2"; the time string is never
     * empty, so the guard always passes and the event is always logged. refreshState passes 1 when
     * the feature is supported and 2 when it is not.
     */
    public static void reportPageStatus(int value) {
        boolean b1 = TextUtils.isEmpty(StringDecoder.decode(""));
        boolean b2 = TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()));
        if (!b1 || !b2) {
            EventReporter4
                    .getInstance()
                    .logEvent(false, StringDecoder.decode(""),
                            StringDecoder.decode(""), "",
                            StringDecoder.decode(""), "",
                            StringDecoder.decode(""), value + "",
                            StringDecoder.decode(""), "");
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // handle intents when relaunch this page
        super.onNewIntent(intent);
        // Lets the next refreshState report the page status on the first resume after a relaunch.
        isNewIntent = true;

        // On relaunch the guide dialog is shown again while the feature is unsupported;
        // showEyeProtectDialog reuses an existing dialog and does nothing if it is already
        // showing.
        if (!EyeProtectManager.getInstance().isSupported()) {
            showEyeProtectDialog();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        // The handler must exist before loadSettingItems, because the adapter is built with it and
        // posts item messages to it.
        uiHandler = new SubSettingActivity.SubHandler(this);
        // Reads the key before loading items, since the key selects the provider; finish and
        // onBackPressed here only schedule closing, so the rest of onCreate still runs.
        readIntentExtras();
        // The layout must be set before initTitle looks up the title and list views.
        setContentView(R.layout.activity_setting_sub);
        initTitle();

        // Runs after initTitle, which caches settingListView for the adapter to be attached to.
        loadSettingItems();

        // Registers this page for launcher touch callbacks; onDestroy unregisters it in the same
        // way.
        Launcher callback = LauncherCore.getInstance().getCallback();
        if (callback != null) {
            callback.registerTouchCallback(this);
        }
        // Listens for two actions that switch the eye-protect preference on or off; onDestroy
        // unregisters the receiver.
        stateReceiver = new SubSettingActivity.StateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        this.registerReceiver(stateReceiver, filter);

        // report page status
        reportPageEvent(pageType);

        if (!EyeProtectManager.getInstance().isSupported()) {
            showEyeProtectDialog();
        }
        AppLog2.info(StringDecoder.decode(""),StringDecoder.decode(""));


    }


    /**
     * Logs one value as a string event: onCreate passes pageType, and onRestart passes 2, 3 or 4.
     */
    public static void reportPageEvent(int value){
        EventReporter4
                .getInstance()
                .logEvent(false,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        value + "");
    }


    /**
     * The title text is always the eye-protect category string, whatever key opened the page, and
     * tapping back goes through onBack to onBackPressed.
     */
    private void initTitle() {
        titleBar = (KSettingTitle) findViewById(com.king.theme.R.id.k_title);
        titleBar.setTitle(R.string.sylocker_eye_protect_category_title);
        titleBar.setonBackListener(this);

        // Cached here because loadSettingItems attaches the adapter to this list.
        settingListView = (ListView) findViewById(R.id.lv_setting_sub);

    }

    private void readIntentExtras() {
        boolean b1 = Boolean.FALSE;
        boolean b2 = Boolean.TRUE;
        HashSet<Boolean> set = new HashSet<Boolean>();
        set.add(b2);
        set.add(b1);
        set.add(b1);
        if (!set.isEmpty()) {
            set.add(b1);
            // A null intent leaves settingKey null and pageType 0, so the empty-key check below
            // still sends the page back.
            Intent callingIntent = getIntent();
            if (callingIntent != null) {
                settingKey = callingIntent.getStringExtra(StringDecoder.decode(""));
                pageType = callingIntent.getIntExtra(StringDecoder.decode(""), 0);
                if (pageType == 0) {
                    finish();
                }
            }
            // Closes the page through back handling when the key extra is missing or empty.
            if (TextUtils.isEmpty(settingKey)) {
                onBackPressed();
            }

        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    @Override
    protected void onRestart() {
        ArrayList<String> arrayList = new ArrayList<String>(5);
        for (int k = 0; k < 5; k++) {
            if (k % 2 == 0) {
                String str = StringDecoder.decode("") + k;
                arrayList.add(str);
            }
        }
        if (!arrayList.isEmpty()) {
            super.onRestart();
            // Picks the restart event: 4 when the static back flag is set, otherwise 3 if eye
            // protection is supported and 2 if it is not.
            if (sBackPressedFromSettings) {
                reportPageEvent(4);
            } else {
                int value = EyeProtectManager.getInstance().isSupported() ? 3 : 2;
                reportPageEvent(value);
            }

            // On page type 4 with eye protection off, logs one restart event carrying the
            // formatted current time; the flag blocks any repeat for this instance.
            if (pageType == 4) {

                if (!EyeProtectPrefs.getInstance().isEnabled() && !hasReportedRestart) {
                    hasReportedRestart = true;
                    String label = TimeUtils3.formatTimestamp(System.currentTimeMillis());
                    EventReporter4.getInstance().logEvent(false,
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            label);
                }
            }
        }
        try {
            ArrayList<String> sharedStr = new ArrayList<String>(3);
            sharedStr.add(StringDecoder.decode(""));
            sharedStr.add(StringDecoder.decode(""));
            sharedStr.add(StringDecoder.decode(""));
            int size = sharedStr.size();
            if (size == 0) {
                return;
            }
            for (int k = 0; k < size; k++) {
                AppLog2.infoDefault("" + sharedStr.get(k));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        ArrayList<String> arrayList = new ArrayList<String>(8);
        for (int k = 0; k < 8; k++) {
            if (k % 2 == 0) {
                String str = StringDecoder.decode("") + k;
                arrayList.add(str);
            }
        }
        if (!arrayList.isEmpty()) {
            super.onDestroy();
            if (uiHandler != null) {
                // Drops pending item messages so none reach the handler after teardown, and clears
                // the field.
                uiHandler.removeCallbacksAndMessages(null);
                uiHandler = null;
            }
            // Dismisses the guide dialog if it is still visible, so its window does not outlive
            // the activity.
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
            // The null check keeps the receiver from being unregistered twice, which would throw
            // IllegalArgumentException.
            if (stateReceiver != null) {
                unregisterReceiver(stateReceiver);
                settingAdapter = null;

                stateReceiver = null;
            }
            // Undoes the touch callback registered in onCreate.
            Launcher launcher = LauncherCore.getInstance().getCallback();
            if (launcher != null) {
                launcher.unregisterTouchCallback(this);
            }
        }
        Context context = BaseApplication.getAppContext();
    }


    /**
     * load setting items from provider
     * and put the list items into the display list
     */
    private void loadSettingItems() {
        AppLog2.info(StringDecoder.decode(""),StringDecoder.decode("")+ System.currentTimeMillis());

        try {
            // The factory's IllegalAccessException, InstantiationException and a
            // NullPointerException are printed and swallowed below, which leaves settingAdapter
            // null and the list without an adapter.
            settingProvider = SubSettingProviderFactory.create(settingKey);
            List<SettingItem2> allSettings = settingProvider.getItems();
            List<SettingItem2> displayItems = new ArrayList<>();
            // Only SettingFooter items are shown; with several footers every one is listed, but
            // eyeProtectItem ends up holding the last.
            for (SettingItem2 settingItem : allSettings) {
                if (settingItem instanceof SettingFooter) {
                    displayItems.add((SettingFooter) settingItem);
                    eyeProtectItem = (SettingFooter) settingItem;
                }
            }
            // The adapter receives uiHandler, which is how item changes reach SubHandler as
            // Messages.
            settingAdapter = new CardAdapter(this, uiHandler, displayItems);
            settingListView.setAdapter(settingAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        Context context = BaseApplication.getAppContext();
        boolean b = context != null && context.getPackageName() == null;
        if (b) {

        }
    }

    @Override
    public void onBack() {
        // Makes the title's back button act like the system back key.
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the support state before notifying the adapter, so preference changes made by
        // refreshState show in the list.
        refreshState();
        settingAdapter.notifyDataSetChanged();
        // Counted after refreshState, so the status report first becomes possible on the second
        // resume unless a new intent came first.
        resumeCount++;
    }

    private void showEyeProtectDialog() {
        HashSet<Boolean> set = new HashSet<Boolean>(4);
        boolean b1 = Boolean.FALSE;
        boolean b2 = Boolean.TRUE;
        set.add(b2);
        set.add(b1);
        if (!set.isEmpty()) {
            set.add(b1);
            // Creates the dialog once and reuses it; touches outside it do not dismiss it.
            if (loadingDialog == null) {
                loadingDialog = new PermissionGuideDialog(this, true);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            // Logs the show event only when the dialog is actually shown, so repeated calls while
            // it is visible log nothing.
            if (!loadingDialog.isShowing()) {
                loadingDialog.showWithAnimation();
                EventReporter4
                        .getInstance()
                        .logEvent(false,
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""));
            }
        }
        int version = Build.VERSION.SDK_INT;


    }

    private void refreshState() {
        boolean b1 = !TextUtils.isEmpty(StringDecoder.decode(""));
        boolean b2 = !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()));
        if ((b1 || b2) && eyeProtectItem != null) {
            boolean supported = EyeProtectManager.getInstance().isSupported();
            // When unsupported, stops the filter service and clears both the enabled and accepted
            // preferences, so the list shows the feature off.
            if (!supported) {
                EyeProtectManager.getInstance().stopFilterService();
                EyeProtectPrefs.getInstance().setEnabled(false);
                EyeProtectPrefs.getInstance().setAccepted(false);
            }
            // Example: after onCreate, the first onResume has resumeCount 0 and isNewIntent false,
            // so no report; the second resume sees 1 and reports 1 or 2 once, unless
            // SessionFlags.suppressed is set.
            if (!hasReportedShow && (isNewIntent || resumeCount > 0) && !SessionFlags.suppressed) {
                hasReportedShow = true;
                int type = supported ? 1 : 2;
                reportPageStatus(type);
            }
        }
        boolean b3 = Boolean.FALSE;
        boolean b4 = Boolean.TRUE;
        HashSet<Boolean> sharedStr = new HashSet<Boolean>(4);
        sharedStr.add(b3);
        sharedStr.add(b4);
        if (sharedStr.isEmpty()) {
            return;
        }
        sharedStr.add(b4);
    }

    /**
     * Logs one click event that pairs the four caller values with their keys; SubHandler calls it
     * with preference tokens when the checkbox is cleared.
     */
    public static void reportClickEvent(String item, String event, String startScene, String endScene) {
        boolean b1 = Boolean.FALSE;
        boolean b2 = Boolean.TRUE;
        HashSet<Boolean> arrayList = new HashSet<Boolean>(9);
        arrayList.add(b1);
        arrayList.add(b2);
        if (!arrayList.isEmpty()) {
            arrayList.add(b1);
            EventReporter4.getInstance().logEvent(
                    false,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    item,
                    StringDecoder.decode(""),
                    event,
                    StringDecoder.decode(""),
                    startScene,
                    StringDecoder.decode(""),
                    endScene);
        }

        boolean b3 = false;
        boolean b4 = true;
        HashSet<Boolean> sharedBoolean = new HashSet<Boolean>();
        sharedBoolean.add(b1);
        sharedBoolean.add(b2);
        sharedBoolean.add(b3);
        if (!sharedBoolean.isEmpty()) {
            sharedBoolean.add(b4);
        }
    }


    @Override
    public void onViewChanged(PrefItemView2 view, Object value, boolean[] state) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // On request code 1440, eye protection is enabled and notified with the page type only
            // if the overlay permission is now granted.
            if (requestCode == 1440) {

                if (PathResolver.hasOverlayPermission(this)) {
                    EyeProtectPrefs.getInstance().setEnabled(true);
                    EyeProtectManager.getInstance().notifyTimeChanged(pageType);
                }
            }
        }
        ArrayList<String> sharedStr = new ArrayList<String>(5);
        for (int k = 0; k < 5; k++) {
            if (k % 2 == 0) {
                String str = StringDecoder.decode("") + k;
                sharedStr.add(str);
            }
        }
        if (!sharedStr.isEmpty()) {

        }

    }

    /**
     * Inner class, so it can refresh the activity's adapter; one action enables eye protection,
     * the other disables it, any other action leaves the preference alone, and the list is
     * refreshed in every case.
     */
    class StateReceiver extends BroadcastReceiver {

        private StateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (StringDecoder.decode("").equals(intent.getAction())) {
                EyeProtectPrefs.getInstance().setEnabled(true);
            } else if (StringDecoder.decode("").equals(intent.getAction())) {
                EyeProtectPrefs.getInstance().setEnabled(false);
            }
            settingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Static, holding the activity softly, so queued messages do not keep a destroyed page
     * strongly reachable.
     */
    public static class SubHandler extends SubSettingActivity2.SubHandler {

        private EyeProtectScheduleDialog popupManager;
        private final SoftReference<SubSettingActivity> ref;

        public SubHandler() {
            popupManager = null;
            ref = null;
        }

        public SubHandler(SubSettingActivity activity) {
            popupManager = null;
            ref = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages whose obj is not a SettingFooter are ignored.
            if (msg.obj instanceof SettingFooter) {
                SettingFooter.Action action = getMessageType(msg);
                // SWITCH, CHECKBOX and TIP all go to handleSwitchMessage, which branches on the
                // action again, while LEVEL only forwards the level.
                switch (action) {
                    case SWITCH:
                        handleSwitchMessage(msg);
                        break;
                    case LEVEL:
                        handleStateChange(msg);
                        break;
                    case CHECKBOX:
                        handleSwitchMessage(msg);
                        break;
                    case TIP:
                        handleSwitchMessage(msg);
                        break;

                    default:
                        break;
                }
            }
        }

        private SettingFooter.Action getMessageType(Message msg) {
            SettingFooter item = (SettingFooter) msg.obj;
            return item.getAction();
        }

        /**
         * Sends the item's level to the manager and needs no activity, so it works even after the
         * activity has been collected.
         */
        private void handleStateChange(Message msg) {
            SettingFooter action = (SettingFooter) msg.obj;
            int level = action.getLevel();
            EyeProtectManager.getInstance().sendLevelIntent(level);
        }

        private void handleSwitchMessage(Message msg) {
            SettingFooter item = (SettingFooter) msg.obj;
            SettingFooter.Action action = item.getAction();
            // Returns early if the activity has been collected, since every branch below needs it.
            SubSettingActivity activity = ref.get();
            if (activity == null) {
                return;
            }
            if (action == SettingFooter.Action.SWITCH) {
                // Unboxes the switch value and applies that mode for the activity's page type.
                boolean isEyeProtect = (boolean) item.getSwitchValue();

                EyeProtectManager.getInstance().applyMode(ref.get(), isEyeProtect, getPageType(ref.get()));
            } else if (action == SettingFooter.Action.CHECKBOX) {
                boolean checked = (boolean) item.getCheckedValue();
                // When supported, the checkbox saves the accepted preference, then applies the
                // state on check, or on uncheck logs a click with the stored tokens and disables
                // the feature.
                if (EyeProtectManager.getInstance().isSupported()) {
                    Logger7.info(StringDecoder.decode(""), StringDecoder.decode("") + checked);
                    EyeProtectPrefs.getInstance().setAccepted(checked);
                    if (checked) {
                        Logger7.info(StringDecoder.decode(""), StringDecoder.decode(""));
                        EyeProtectManager.getInstance().applyState(true);
                    } else {
                        Logger7.info(StringDecoder.decode(""), StringDecoder.decode(""));
                        reportClickEvent(StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                EyeProtectPrefs.getInstance().getFirstToken(),
                                EyeProtectPrefs.getInstance().getSecondToken());
                        EyeProtectManager.getInstance().disable();
                    }
                } else {
                    // When unsupported, only checking the box acts, opening the manager's page
                    // with kind 5; unchecking does nothing.
                    if (checked) {
                        EyeProtectManager.getInstance().openPage(activity, 5);
                    }
                }

            } else if (action == SettingFooter.Action.TIP) {
                Logger7.info(StringDecoder.decode(""), StringDecoder.decode(""));
                // The item's position is passed to the dialog as its kind.
                showTip(item, item.getPosition());

            }
        }

        /**
         * Creates the schedule dialog once and reuses it; a null or empty result is ignored, and
         * any other result is stored on the item before the state is applied.
         */
        public void showTip(final SettingFooter item, int kind) {
            if (popupManager == null) {
                popupManager = new EyeProtectScheduleDialog();
            }
            popupManager.presentDialog(ref.get(), 1, kind, new BrightScreenTimeDialog.TextCallback() {
                @Override
                public void onResult(String result) {
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    item.setValue(result);
                    EyeProtectManager.getInstance().applyState(false);
                }
            });
        }

    }

}

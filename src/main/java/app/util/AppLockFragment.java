/*
 * Shows the installed apps with a lock switch on each and keeps the set of locked package names in
 * step with the stored preference string, the lock record store and the list adapter. Every
 * onResume starts a loader thread that reads the stored set and builds the app items, then posts
 * them through uiHandler so they are applied on the main thread. Taps on list rows, the hint
 * banner, the title bar and the popup menu all land in this fragment, which edits lockedPackages,
 * saves it joined into one string and updates the adapter. onViewCreated must create the adapter
 * before any loader result arrives, and setCallback and setTitleLayout must be called before the
 * switch, the back button or key events are used.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import applist.AppListAdapter;
import applock.MainHost;

import com.king.launcher.applock.R;
import com.king.launcher.applock.applocklib.ui.activity.RuntimePermissionGuideActivity;
import com.king.launcher.applock.applocklib.ui.activity.SecuredActivity;
import com.king.launcher.applock.applocklib.ui.main.AppLockTitleLayout;
import com.king.launcher.applock.intruder.ui.IntruderSelfiePhotoGridActivity;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Screen for picking locked apps, driven by list taps, title bar actions, menu keys and permission
 * results passed in by the host activity.
 */
public class AppLockFragment extends TitledFragment {
    /**
     * Tag for LogHub trace lines from this fragment and its inner classes.
     */
    private static final String logTag = StringLookup.decode("");

    private ListView appListView;
    private View menuView;
    /**
     * Created on first use by createPopupMenu, so it stays null until the menu is first opened.
     */
    public PopupWindow popupMenu;
    /**
     * Read by the menu's pre-draw listener, which widens the menu entries once and then sets it
     * back to false.
     */
    public boolean menuNeedsLayout;
    private AppListAdapter appAdapter;
    /**
     * Permission check started from a type 4 list row, kept so onPause can cancel it.
     */
    private RunningTask runningTask;
    /**
     * Promo dialog from a type 6 row or the back key; onKeyUp only shows the exit promo while this
     * is null.
     */
    private Dialog dialog;
    /**
     * Holds the usage-access check from the last onResume; requestOverlayPermission skips opening
     * settings when it is true.
     */
    private boolean overlayGranted;
    private Toast toast;
    /**
     * Starts at -1 and is passed unchanged to recordCameraDenied; storageRequestCode below works
     * the same way for storage.
     */
    private int cameraRequestCode;
    private int storageRequestCode;
    /**
     * Makes refreshAppList send its first-display usage event only once for each fragment
     * instance.
     */
    private boolean initialStatsSent;
    private CloseConfirmDialog closeConfirmDialog;
    /**
     * Set through setScrollToLast and used up by the next refreshAppList, which scrolls near the
     * lock-all row.
     */
    private boolean scrollToLastPending;

    /**
     * Package names currently locked, as this fragment sees them. The loader result replaces the
     * contents, toggles and the close dialog change them, and each change is saved as one joined
     * string.
     */
    private final HashSet<String> lockedPackages = new HashSet<>();
    private static final int MSG_FILTER = 0;
    private static final int MSG_APPS_LOADED = 1;

    /**
     * Made with the no-argument Handler constructor, so it runs on the thread that builds the
     * fragment. Results from the loader thread and the delayed filter therefore reach the views on
     * that thread.
     */
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages can arrive after the fragment is removed or its view destroyed, because the
            // filter is delayed by a second and the loader runs on its own thread; those messages
            // are dropped.
            if (!isAdded()) {
                return;
            }

            if (isDetached()) {
                return;
            }

            View root = getView();
            if (root == null) {
                return;
            }

            switch (msg.what) {
                case MSG_FILTER: {
                    if (appAdapter != null) {
                        // A null filter becomes the text "null" through String.valueOf.
                        appAdapter.applyFilter(String.valueOf(msg.obj));
                    }
                    break;
                }
                case MSG_APPS_LOADED: {
                    @SuppressWarnings("unchecked")
                    Pair<HashSet<String>, ArrayList<AppItem4>> loaded = (Pair<HashSet<String>, ArrayList<AppItem4>>) msg.obj;
                    // The set is final, so it is emptied and refilled rather than replaced.
                    lockedPackages.clear();
                    lockedPackages.addAll(loaded.first);
                    // The new items get the current search filter again before the list is
                    // redrawn, and refreshAppList then hides the spinner.
                    appAdapter.setItems(loaded.second);
                    appAdapter.refreshFilter();
                    appAdapter.notifyDataSetChanged();
                    refreshAppList();
                    break;
                }
            }
        }
    };

    /**
     * When true, onPause dismisses the platform usage prompt and clears the flag.
     */
    private boolean usageStatsPending;

    /**
     * If set, onResume interrupts this thread and clears the field.
     */
    private Thread loaderTask;

    /**
     * pendingView and pendingItem hold a tap made while usage access was missing, so
     * applyPendingItem can replay it once the host has checked access.
     */
    private View pendingView;
    private AppItem4 pendingItem;

    /**
     * Resets the state that the lifecycle and key handlers test against: no popup, no toast,
     * request codes of -1 and one-shot flags cleared.
     */
    public AppLockFragment() {
        hintMode = 0;
        callback = null;
        menuNeedsLayout = false;
        popupMenu = null;
        lastMenuKeyTime = 0L;
        overlayGranted = false;
        toast = null;
        cameraRequestCode = -1;
        storageRequestCode = -1;
        initialStatsSent = false;
        closeConfirmDialog = null;
        scrollToLastPending = false;
        usageStatsPending = false;
        loaderTask = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.applock_activity_layout_applock_fg, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        super.onViewCreated(view, savedInstanceState);
        if (LogHub.traceEnabled) {
            LogHub.log(logTag, StringLookup.decode("") + lockedPackages.toString());
        }

        // Runs the prompt check only when the app context is not ready and no lock is required;
        // the result is not used here.
        if (!AppContext2.isReady() && !AppLockPrefs.getInstance().isLockRequired()) {
            AppLockUtils.shouldShowPrompt();
        }

        // The lock record store is loaded only when some locked packages are stored already.
        String packages = AppLockPrefs.getInstance().getLockedPackages();
        if (!TextUtils.isEmpty(packages)) {
            AppLockUtils.logAsync(logTag, StringLookup.decode(""));
            LockRecordStore.load();
        } else {
            AppLockUtils.logAsync(logTag, StringLookup.decode(""));
        }

        // initAppList runs first because it creates appAdapter, which uiHandler, onResume and
        // refreshAppList all use; showLoading then starts the spinner until the loader result
        // arrives.
        initAppList();
        showLoading();

        // Below Lollipop the lock mode is always applied. From Lollipop on it is applied only when
        // usage access is granted.
        boolean shouldApplyLock = (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AppLockUtils.hasUsageAccess(getActivity()));

        if (shouldApplyLock) {
            PlatformHelper platformHelper = AppContext2.getInstance().getPlatformHelper();
            int lockMode = AppLockPrefs.getInstance().getLockMode();
            platformHelper.applyLockMode(getContext(), lockMode);
        }

        BaseApplication.getAppContext();
    }

    private int hintMode = 0;
    /**
     * Debounces search input: each call drops the pending filter and posts a new one 1000 ms
     * later. Typing "a" and then "ab" within a second filters only by "ab".
     */
    public void filterAppList(String filter) {
        uiHandler.removeMessages(MSG_FILTER);
        Message msg = uiHandler.obtainMessage(MSG_FILTER, filter);
        uiHandler.sendMessageDelayed(msg, 1000L);
    }

    /**
     * Reads the stored locked list off the main thread, keeps only enabled packages, builds the
     * app items and posts both to uiHandler as one Pair. No message is sent if the fragment has no
     * activity by then.
     */
    class AppListLoader extends Thread {

        public AppListLoader() {
            setName(StringLookup.decode(""));
        }

        @Override
        public void run() {
            HashSet<String> packagesFound = new HashSet<>();
            String packages = AppLockPrefs.getInstance().getLockedPackages();
            // Splits the stored joined string with the same separator that toggleAppLock uses when
            // it saves the set.
            String[] lockedList = packages.split(StringLookup.decode(""));
            if (lockedList != null) {
                for (String packageName : lockedList) {
                    if (AppLockUtils.isAppEnabled(packageName)) {
                        packagesFound.add(packageName);
                    }
                }
            } else if (LogHub.traceEnabled) {
                LogHub.log(StringLookup.decode(""), StringLookup.decode(""));
            }

            if (getActivity() != null) {
                ArrayList<AppItem4> apps = LauncherAppLoader.loadApps(getActivity().getApplicationContext(),
                        packagesFound, new HashSet<String>(), true);
                Message msg = uiHandler.obtainMessage(MSG_APPS_LOADED, Pair.create(packagesFound, apps));
                uiHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Finds the list, creates the adapter and wires the row and master-switch handlers. Turning
     * the switch on calls callback.onLockCheck, so setCallback must have been called first.
     * Turning it off opens the close dialog with no item, so only the lock-active flag and the
     * records are affected.
     */
    private void initAppList() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        appListView = getView().findViewById(R.id.applock_app_list);
        appAdapter = new AppListAdapter(getActivity());
        appAdapter.setSwitchListener(new AppListAdapter.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean isOn) {
                if (!isOn) {
                    showCloseConfirmDialog(null);
                } else {
                    callback.onLockCheck();
                }
            }
        });

        appListView.setAdapter(appAdapter);
        appListView.setScrollContainer(false);
        appListView.setFastScrollEnabled(false);
        appListView.setOnItemClickListener(itemClickListener);

        HashSet<String> keys = new HashSet<>();
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        if (keys.isEmpty()) {
            return;
        }
        keys.add(StringLookup.decode(""));
    }

    /**
     * String.valueOf of a timestamp is never empty, so the spinner is always started and the hint
     * banner hidden until the list is ready.
     */
    private void showLoading() {
        if (!TextUtils.isEmpty(StringLookup.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            View rootView = getView();
            View loadingImage = rootView.findViewById(R.id.image_loading);
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.applock_load_animation);
            LinearInterpolator lin = new LinearInterpolator();
            anim.setInterpolator(lin);
            loadingImage.startAnimation(anim);
            loadingImage.setVisibility(View.VISIBLE);
            View hintView = rootView.findViewById(R.id.applock_app_list_hint_layout);
            hintView.setVisibility(View.GONE);
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Runs after each loader result: stops and hides the spinner, shows the list and refreshes the
     * hint banner.
     */
    private void refreshAppList() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        View rootView = getView();
        final View loadingImage = rootView.findViewById(R.id.image_loading);
        loadingImage.setAnimation(null);
        rootView.findViewById(R.id.image_loading).setVisibility(View.GONE);

        final View appListLayout = rootView.findViewById(R.id.applock_app_list_layout);
        appListLayout.setVisibility(View.VISIBLE);
        updateHintView();

        if (scrollToLastPending) {
            // Selects the row just above the lock-all row. For lockAllIndex 5 row 4 goes to the
            // top; an index of 0 or below causes no scroll. The pending flag is cleared either
            // way.
            int lockAllIndex = appAdapter.indexOfLockAll();
            if (lockAllIndex >= 1) {
                appListView.setSelection(lockAllIndex - 1);
            }
            scrollToLastPending = false;
        }

        // Sends one usage event per instance with the number of selected apps; the last argument
        // is 3 when a lock is required and 4 otherwise.
        if (!initialStatsSent) {
            initialStatsSent = true;
            boolean isLocked = AppLockPrefs.getInstance().isLockRequired();
            int lockedCount = appAdapter == null ? 0 : appAdapter.countSelected();
            new UsageEventReporter(2, 2, 3,
                    StringLookup.decode(""), lockedCount, isLocked ? 3 : 4).report(1);
        }

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            String pkg = appContext.getPackageName();
            AppLog2.infoDefault(pkg);
        }
    }

    /**
     * True only when the API level is 16 or higher, Features reports paused, the always-locked
     * setting is off and the built intent resolves to at least one activity. Any failed test
     * returns false early.
     */
    private boolean hasUsageAccessSettings() {
        int apiLevel = Build.VERSION.SDK_INT;
        boolean result = false;
        if (apiLevel < Build.VERSION_CODES.JELLY_BEAN) {
            return result;
        }
        if (!Features.isPaused()) {
            return result;
        }

        if (AppLockPrefs.getInstance().isAlwaysLocked()) {
            return result;
        }

        Intent intent = new Intent();
        intent.setAction(StringLookup.decode(""));
        intent.addCategory(StringLookup.decode(""));
        if (canResolveIntent(intent)) {
            result = true;
        }
        return result;
    }

    /**
     * Logs three lines, then asks the package manager for activities matching the intent with
     * MATCH_DEFAULT_ONLY. An exception while logging skips the query, and an exception from the
     * query is ignored; both return false.
     */
    private boolean canResolveIntent(Intent intent) {
        boolean resolved = false;
        lookup:
        {
            try {
                ArrayList<String> list = new ArrayList<>(10);
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                int count = list.size();
                if (count == 0) {
                    break lookup;
                }
                int i = 0;
                while (i < count) {
                    AppLog2.infoDefault("" + list.get(i));
                    i++;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break lookup;
            }

            try {
                PackageManager pm = getActivity().getPackageManager();
                List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (!list.isEmpty()) {
                    resolved = true;
                }
            } catch (Exception ignored) {
            }
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        return resolved;
    }

    /**
     * Must be called before the switch, hint, title or toggle handlers run, since several of them
     * call the callback without a null check.
     */
    public void setCallback(MainHost.MainCallback callback) {
        this.callback = callback;
    }

    private MainHost.MainCallback callback;

    /**
     * Picks the hint banner mode that hintClickListener reads. Mode 0 (with a retry event) when
     * Features reports locked or hasUsageAccessSettings is true. Mode 1 with floating-window text
     * when blocked, floating window enabled and the guide supported. Otherwise the banner is
     * hidden.
     */
    private void updateHintView() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            View root = getView();
            View hintLayout = root.findViewById(R.id.applock_app_list_hint_layout);
            boolean locked = Features.isLocked() || hasUsageAccessSettings();
            if (!locked) {
                boolean blocked = Features.isBlocked();
                if (blocked && AppLockPrefs.getInstance().isFloatingWindowEnabled()
                        && AppLockUtils.isFloatingGuideSupported()) {
                    hintMode = 1;
                    hintLayout.setVisibility(View.VISIBLE);
                    TextView descView = getView().findViewById(R.id.subdescription);
                    descView.setText(R.string.al_miui_turn_on_floating_window);
                    hintLayout.setOnClickListener(hintClickListener);
                } else {
                    hintLayout.setVisibility(View.GONE);
                }
            } else {
                new RetryEventReporter((byte) 1).report(1);
                hintMode = 0;
                hintLayout.setVisibility(View.VISIBLE);
                hintLayout.setOnClickListener(hintClickListener);
            }
        }
        HashSet<String> keys = new HashSet<>(4);
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        if (keys.isEmpty()) {
            return;
        }
        keys.add(StringLookup.decode(""));
    }

    /**
     * Stops what should not outlive the visible screen: the current toast, a pending usage prompt
     * on API 21 and up, a running permission check and any promo dialog.
     */
    @Override
    public void onPause() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        super.onPause();
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (Build.VERSION.SDK_INT >= 21 && usageStatsPending) {
            AppContext2.getInstance().getPlatformHelper().dismissUsagePrompt();
            usageStatsPending = false;
        }
        if (runningTask != null) {
            runningTask.cancel();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        HashSet<String> keys = new HashSet<>();
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        if (keys.isEmpty()) {
            return;
        }
        keys.add(StringLookup.decode(""));
    }

    /**
     * Starts a new loader each time, then checks permissions. On API 21 and up without usage
     * access, or without overlay permission, and with the lock screen off, the platform helper
     * either runs the first runnable (open the feature screen and finish) or the second (just
     * finish).
     */
    @Override
    public void onResume() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            super.onResume();
            AppListLoader appListLoader = new AppListLoader();
            appListLoader.start();
            overlayGranted = AppLockUtils.hasUsageAccess(getActivity());
            boolean overlayDisabled = !AppLockUtils.hasOverlayPermission();
            if (((Build.VERSION.SDK_INT >= 21) && !overlayGranted) || overlayDisabled) {
                if (!AppLockUtils.isLockScreenEnabled()) {
                    AppContext2.getInstance().getPlatformHelper()
                            .runOrPrompt(getActivity(), new Runnable() {
                                @Override
                                public void run() {
                                    Activity activity = getActivity();
                                    Intent intent = AppContext2.getInstance().getPlatformHelper()
                                            .buildFeatureIntent(activity);
                                    startActivity(intent);
                                    AppLockFragment.this.finishActivity();
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    AppLockFragment.this.finishActivity();
                                }
                            });
                }
            }
            if (loaderTask != null) {
                loaderTask.interrupt();
                loaderTask = null;
            }

            // Status is refreshed and reported on every resume, after the permission prompt has
            // been scheduled.
            AppContext2.getInstance().getPlatformHelper().refreshStatus();
            AppContext2.getInstance().getPlatformHelper().reportStatus();

            Context context = getContext();
            // Leaving this app as a non-default launcher turns the app lock off.
            boolean isDefault = AppContext2.getInstance().getAppRepository().isDefaultLauncher(context);
            if (!isDefault) {
                AppLockPrefs.getInstance().setAppLockActive(false);
            }
            // Fills the adapter at once from the repository. uiHandler runs on the same thread, so
            // the loader's message can only be handled after onResume returns, and its items then
            // replace these.
            if (appAdapter != null) {
                Context ctx = getContext();
                ArrayList<AppItem4> items = AppContext2.getInstance().getAppRepository().loadAppList(ctx);
                appAdapter.setItems(items);
                appAdapter.notifyDataSetChanged();
            }

            if (AppLockPrefs.getInstance().isPendingSetup()) {
                AppLockPrefs.getInstance().setPendingRefresh(false);
            }
        }

        Context fallbackContext = BaseApplication.getAppContext();
        if (fallbackContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Clears the adapter's icon cache and dismisses a visible close dialog so it is not left
     * attached to a destroyed activity.
     */
    @Override
    public void onDestroy() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            super.onDestroy();
            appAdapter.clearIconCache();
            if (closeConfirmDialog != null && closeConfirmDialog.isShowing()) {
                closeConfirmDialog.dismiss();
            }
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Does nothing when the fragment is no longer attached to an activity.
     */
    private void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Handles taps on the hint banner. requestOverlayPermission runs first; if it opened a
     * settings screen, nothing else happens. Mode 0 records access as granted when settings are
     * enabled and launches feature 7. Mode 1 asks the host to refresh, resets setup and shows the
     * floating-window guide.
     */
    private final View.OnClickListener hintClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (!requestOverlayPermission() && (id == R.id.applock_app_list_hint_layout)) {
                if (hintMode == 0) {
                    reportEvent(1, 22, StringLookup.decode(""), StringLookup.decode(""));
                    AppSettings appSettings = AppContext2.getInstance().getAppSettings();
                    boolean enabled = appSettings.isEnabled();
                    if (enabled) {
                        AppLockPrefs.getInstance().setAccessGranted(true);
                    }
                    AppContext2.getInstance().getPlatformHelper().launchFeature(getActivity(), 7);
                } else if (1 == hintMode) {
                    if (callback != null)
                        callback.onRefresh();
                    AppLockPrefs.getInstance().resetSetup();
                    AppLockUtils.showFloatingGuide(getActivity());
                }
            }
        }
    };

    /**
     * Used by type 7 rows: logs, tells the host SecuredActivity not to lock while a settings
     * screen is open, then starts a permission guide thread. The host must be a SecuredActivity or
     * the cast throws.
     */
    private void startLockTimer() {
        int i = 0;
        guide:
        {
            try {
                ArrayList<String> logLines = new ArrayList<>(1);
                logLines.add(StringLookup.decode(""));
                logLines.add(StringLookup.decode(""));
                logLines.add(StringLookup.decode(""));

                int count = logLines.size();
                if (count == 0)
                    break guide;

                for (int index = 0; index < count; index++) {
                    AppLog2.infoDefault("" + logLines.get(index));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break guide;
            }
            if (LogHub.traceEnabled) {
                LogHub.log(AppLockFragment.logTag, StringLookup.decode(""));
            }
            ((SecuredActivity) getActivity()).suppressLock();
            // The guide thread holds the activity only weakly, so a running thread does not keep a
            // finished activity in memory.
            WeakReference<Activity> activityRef = new WeakReference<>(getActivity());
            lockTimeoutTask = new PermissionGuide.PermissionGuideThread(activityRef, 0);
            PermissionGuide.requestPermission(getActivity(), lockTimeoutTask);
        }

        ArrayList<String> logLines = new ArrayList<>(10);
        for (; i < 10; i++) {
            if (i % 2 == 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringLookup.decode(""));
                sb.append(i);
                logLines.add(sb.toString());
            }
        }
        logLines.isEmpty();
    }

    /**
     * Routes a row tap by view type. Type 0 toggles that app's lock. Types 2, 4, 6, 7 and 8 open
     * the intruder selfie flow, a permission check, a promo dialog, the permission guide or the
     * tutorial. Any other type does nothing.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            boolean traceEnabled = LogHub.traceEnabled;
            int itemViewType = appAdapter.getItemViewType(position);
            int type = itemViewType;
            if (type != 0) {
                if (type == 2) {
                    new ActionEventReporter(110).report(1);
                    String intruderTitle = getActivity().getString(R.string.applock_setting_intruder_selfie_main_title);
                    String intruderGuideText = getActivity().getString(R.string.al_intruder_camera_perm_desc);
                    String cameraDenyText = getActivity().getString(R.string.al_intruder_camera_perm_subdesc);
                    String storageDenyText = getActivity().getString(R.string.al_intruder_storage_perm_subdesc);
                    // The guide activity gets this fragment's IntruderSelfiePermissionGuide class
                    // plus three permission and text pairs; the last two pairs share the storage
                    // denial text.
                    Intent intent = RuntimePermissionGuideActivity.createIntent(getActivity(),
                            intruderTitle,
                            intruderGuideText,
                            R.layout.applock_layout_runtime_permission_guide_intruder_selfie_content,
                            IntruderSelfiePermissionGuide.class, null,
                            Pair.create(StringLookup.decode(""), cameraDenyText),
                            Pair.create(StringLookup.decode(""), storageDenyText),
                            Pair.create(StringLookup.decode(""), storageDenyText));
                    // With a guide intent the flow starts with request code 1; without one the
                    // photo grid opens directly.
                    if (intent != null) {
                        if (LogHub.traceEnabled) {
                            LogHub.log(StringLookup.decode(""), StringLookup.decode(""));
                        }
                        ((SecuredActivity) getActivity()).launchIntentForResult(intent, 1);
                        return;
                    }

                    if (LogHub.traceEnabled) {
                        LogHub.log(StringLookup.decode(""), StringLookup.decode(""));
                    }
                    ((SecuredActivity) getActivity()).launchIntent(new Intent(getActivity(), IntruderSelfiePhotoGridActivity.class));
                    return;
                } else {
                    if (type == 4) {
                        AppLockPrefs.getInstance().setPermissionPending(false);
                        PermissionChecker2.Task.Callback callback = new PermissionChecker2.Task.Callback() {
                            @Override
                            public void onGranted() {
                            }

                            @Override
                            public void onDenied() {
                            }
                        };
                        // The callbacks do nothing; the task is kept only so onPause can cancel
                        // it.
                        runningTask = PermissionChecker2.create(AppContext2.getAppContext(), callback, PermissionChecker2.Mode.STANDARD)
                                .check();
                        return;
                    }

                    if (type != 6) {
                        if (type != 7) {
                            if (type == 8) {
                                // Clears the pending-refresh flag, tells a MainHost activity to
                                // finish, opens the lock tutorial and reports the tap.
                                AppLockPrefs.getInstance().setPendingRefresh(false);
                                Activity activity = getActivity();
                                if (activity instanceof MainHost) {
                                    ((MainHost) activity).onFinish();
                                }
                                AppRepository appRepo = AppContext2.getInstance().getAppRepository();
                                Activity context = getActivity();
                                appRepo.openLockTutorial(context);
                                new UsageEventReporter(2, 2, 7,
                                        StringLookup.decode(""), 0, 100).report(1);
                            }
                            return;
                        } else {
                            startLockTimer();
                            return;
                        }
                    } else {
                        // Clears all lock records, redraws the list if a refresh was flagged, then
                        // shows the promo with source 2; the back-key promo in onKeyUp uses 3.
                        LockRecordStore.clear();
                        if (AppLockPrefs.getInstance().needsRefresh()) {
                            appAdapter.notifyDataSetChanged();
                            AppLockPrefs.getInstance().setNeedsRefresh(false);
                        }
                        Activity activity = getActivity();
                        int lockStep = getLockStep();
                        byte b = 2;
                        dialog = LockerPromoDialog.showPromoDialog(activity, StringLookup.decode(""), lockStep, b);
                        return;
                    }
                }
            }
            AppItem4 item = appAdapter.getItemAt(position);
            toggleAppLock(view, item);
        }
    };

    /**
     * Search text goes through filterAppList, so fast typing filters only once per second.
     */
    private final AppLockTitleLayout.TitleLayoutListener titleLayoutListener = new AppLockTitleLayout.TitleLayoutListener() {
        @Override
        public void onSearchTextChanged(String text) {
            filterAppList(text);
        }
    };

    /**
     * The left title button first tries the back handling in onKeyUp, which never reads the event,
     * so null is passed. Only when that does not handle it does the host finish.
     */
    private final View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.custom_title_layout_left) {
                if (onKeyUp(KeyEvent.KEYCODE_BACK, null)) {
                    return;
                }
                callback.onFinish();
            } else if (id == R.id.applock_title_search_back) {
                titleLayout.switchMode(0);
            } else if (id == R.id.applock_input_delete_txt) {
                titleLayout.clearInput();
            } else if (id == R.id.main_title_btn_search) {
                titleLayout.switchMode(1);
                reportEvent(1, 3, StringLookup.decode(""), StringLookup.decode(""));
            } else if (id == R.id.main_title_btn_right) {
                toggleMenu(v);
            }
        }
    };

    /**
     * Toggles one app's lock for rows of type 0 or 2. On API 21 and up without usage access, the
     * tap is saved and the host is asked to check access. Otherwise it sets the new state, saves
     * lockedPackages, records the change, shows a toast and syncs the lock-active flag and the row
     * switch.
     */
    private void toggleAppLock(View view, AppItem4 item) {
        AppLockFragment appLockFragment = this;
        String usageEventTag = StringLookup.decode("");
        String toggleActionKey = StringLookup.decode("");
        AppLog2.info(usageEventTag, toggleActionKey);

        int currentType = item.getViewType();
        int targetType = 0;
        if (currentType == targetType || currentType == 2) {
            if (Build.VERSION.SDK_INT >= 21 && !AppLockUtils.hasUsageAccess(AppContext2.getAppContext())) {
                pendingItem = item;
                pendingView = view;
                MainHost.MainCallback callback = appLockFragment.callback;
                callback.onLockCheck();
            } else {
                // The item is unlocked only when it is checked and a lock is required; every other
                // case locks it. If no lock was required, the set and the adapter selections are
                // cleared first, so the first app locked after that becomes the only one.
                boolean isLocked = AppLockPrefs.getInstance().isLockRequired();
                boolean shouldLock = true;
                boolean itemIsLocked = item.isChecked();
                if (itemIsLocked && isLocked) {
                    shouldLock = false;
                }

                if (shouldLock && !isLocked) {
                    lockedPackages.clear();
                    appAdapter.clearSelections();
                }

                String pkgName = item.getPackageName();
                appAdapter.setLockState(pkgName, shouldLock);

                // Removes an empty-string entry so it is neither saved nor counted by the size
                // checks below.
                lockedPackages.remove("");

                // Follows item.isChecked() as read after setLockState above.
                if (item.isChecked()) {
                    HashSet<String> packages = lockedPackages;
                    String itemPkgName = item.getPackageName();
                    packages.add(itemPkgName);

                    CharSequence packagesJoined = TextUtils.join(StringLookup.decode(""), lockedPackages.toArray());
                    AppLockPrefs.getInstance().saveLockedPackages(packagesJoined.toString());
                    String pkgName2 = item.getPackageName();
                    LockRecordStore.record(pkgName2);

                    Context appContext = AppContext2.getAppContext();
                    String lockFormat = appContext.getString(R.string.al_hint_lock);
                    String label = item.getLabel();
                    String toastMsg = String.format(lockFormat, label);
                    showToast(toastMsg);

                    // On Lollipop and up, locking either of two specific packages also locks a
                    // third one, saved and recorded the same way; errors in that step are
                    // swallowed so the main lock stays.
                    if (AppLockUtils.isLollipopOrLater()) {
                        if (item.getPackageName().equals(StringLookup.decode(""))) {
                            try {
                                lockedPackages.add(StringLookup.decode(""));

                                HashSet<String> packagesForJoin = lockedPackages;
                                packagesJoined = TextUtils.join(StringLookup.decode(""), packagesForJoin.toArray());
                                AppLockPrefs.getInstance().saveLockedPackages(packagesJoined.toString());
                                LockRecordStore.record(StringLookup.decode(""));

                                AppListAdapter adapterWithLockState = appAdapter;
                                adapterWithLockState.setLockState(StringLookup.decode(""), true);
                            } catch (Exception ex) {
                            }
                        } else if (item.getPackageName().equals(StringLookup.decode(""))) {
                            try {
                                lockedPackages.add(StringLookup.decode(""));

                                HashSet<String> packagesForJoin = lockedPackages;
                                packagesJoined = TextUtils.join(StringLookup.decode(""), packagesForJoin.toArray());
                                AppLockPrefs.getInstance().saveLockedPackages(packagesJoined.toString());
                                LockRecordStore.record(StringLookup.decode(""));

                                AppListAdapter adapterWithLockState = appAdapter;
                                adapterWithLockState.setLockState(StringLookup.decode(""), true);
                            } catch (Exception ex) {
                            }
                        }
                    }

                    String reportPkgName = item.getPackageName();
                    int activeCount = appAdapter.countSelected();
                    new UsageEventReporter(2, 2, 1, reportPkgName, activeCount, 100).report(1);

                    if (LogHub.traceEnabled) {
                        LogHub.log(AppLockFragment.logTag, StringLookup.decode("") + lockedPackages);
                    }
                } else {
                    new ActionEventReporter(1, 48, item.getPackageName()).report(1);

                    // When this is the last locked package, the close dialog decides. Its left
                    // button removes the package; the other paths keep it. Example: {a} opens the
                    // dialog, while {a, b} with b tapped just removes b and saves "a".
                    int lockCount = lockedPackages.size();
                    int expectedCount = 1;
                    if (lockCount == expectedCount) {
                        showCloseConfirmDialog(item);
                    } else {
                        String itemPkgNameForRemove = item.getPackageName();
                        lockedPackages.remove(itemPkgNameForRemove);
                        String itemPkgNameForRecord2 = item.getPackageName();
                        LockRecordStore.remove(itemPkgNameForRecord2);

                        Context toastContext = AppContext2.getAppContext();
                        String unlockFormat = toastContext.getString(R.string.al_hint_unlock);
                        String itemLabel = item.getLabel();
                        String unlockMessage = String.format(unlockFormat, itemLabel);
                        showToast(unlockMessage);
                    }
                    // Saved on both paths; on the dialog path the set is still unchanged at this
                    // point.
                    CharSequence removedJoined = TextUtils.join(StringLookup.decode(""), lockedPackages.toArray());
                    AppLockPrefs.getInstance().saveLockedPackages(removedJoined.toString());
                    if (LogHub.traceEnabled) {
                        LogHub.log(AppLockFragment.logTag, StringLookup.decode("") + lockedPackages);
                    }
                }

                boolean emptyLockedPackages = lockedPackages.isEmpty();
                // Lock is active exactly when at least one package is left in the set.
                if (emptyLockedPackages) {
                    AppLockPrefs.getInstance().setLockActive(false);
                } else {
                    AppLockPrefs.getInstance().setLockActive(true);
                }

                AppLockPrefs settingsCache = AppLockPrefs.getInstance();
                boolean appLockEnabled = settingsCache.isAppLockEnabled();
                if (!appLockEnabled) {
                    AppLockPrefs settingsCache2 = AppLockPrefs.getInstance();
                    settingsCache2.setAppLockEnabled(true);
                }

                int switchId = R.id.applock_item_switch;
                // Brings the tapped row's switch in line with the item before the full redraw.
                View switchView = view.findViewById(switchId);
                boolean lockedState = item.isChecked();
                switchView.setSelected(lockedState);
                appAdapter.notifyDataSetChanged();
            }
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    private PermissionGuide.PermissionGuideThread lockTimeoutTask = null;

    /**
     * Step 1 once any lock has been counted, step 2 before that; used for both promo dialogs.
     */
    private int getLockStep() {
        AppLockStats stats = AppLockStats.getInstance();
        int launchCount = stats.getLockCount();
        if (launchCount > 0) {
            return 1;
        } else {
            return 2;
        }
    }

    private long lastMenuKeyTime;
    /**
     * With search closed, a menu key ACTION_DOWN toggles the popup at most once per 200 ms: the
     * first press always works, but a press at 1000 ms after one at 900 ms is ignored. The event
     * must not be null for the menu key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (!titleLayout.isSearchVisible()) {
            long timestamp = System.currentTimeMillis();

            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                    if (event.getAction() == KeyEvent.ACTION_DOWN && (lastMenuKeyTime == 0L || (timestamp - lastMenuKeyTime) > 200L)) {
                        View menuView = titleLayout.getMenuView();
                        toggleMenu(menuView);
                        lastMenuKeyTime = timestamp;
                        handled = true;
                    }
                    break;
                default:
                    break;
            }
        }

        HashSet<String> keys = new HashSet<>();
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        if (keys.isEmpty()) {
            return false;
        }
        keys.add(StringLookup.decode(""));
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        int counter = 0;
        for (int iteration = 0; iteration <= 9; iteration++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        // Back first closes an open search and is consumed.
        if (titleLayout.isSearchVisible() && keyCode == KeyEvent.KEYCODE_BACK) {
            titleLayout.switchMode(0);
            handled = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && dialog == null && AppLockUtils.isExitPromoEnabled()
                && AppContext2.getInstance().getPlatformHelper().canShowExitPromo()) {
            dialog = LockerPromoDialog.showPromoDialog(getActivity(), StringLookup.decode(""), getLockStep(), (byte) 3);
            handled = true;
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return handled;
    }

    /**
     * The timestamp test is always true, so the layout is always passed to super. A non-null
     * layout gets this fragment's click and search listeners; a null one closes an open popup so
     * it does not stay open without its title bar.
     */
    @Override
    public void setTitleLayout(AppLockTitleLayout layout) {
        boolean empty = TextUtils.isEmpty(StringLookup.decode(""));
        int i = 0;
        if (!empty || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            super.setTitleLayout(layout);
            if (titleLayout != null) {
                titleLayout.setMenuClickListener(titleClickListener);
                titleLayout.setTitleLayoutListener(titleLayoutListener);
            } else {
                if (popupMenu != null && popupMenu.isShowing()) {
                    popupMenu.setFocusable(false);
                    popupMenu.dismiss();
                }
            }
        }
        try {
            ArrayList<String> logLines = new ArrayList<>(8);
            logLines.add(StringLookup.decode(""));
            logLines.add(StringLookup.decode(""));
            logLines.add(StringLookup.decode(""));
            int count = logLines.size();
            if (count == 0) {
                return;
            }
            for (; i < count; i++) {
                AppLog2.infoDefault("" + logLines.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the popup only while the fragment is added, visible and not detached, the
     * activity is not finishing and an anchor exists. The popup is built on first use.
     */
    public void toggleMenu(View anchor) {
        Context context = BaseApplication.getAppContext();
        if ((context == null || context.getPackageName() != null) && getActivity() != null
                && !getActivity().isFinishing() && isAdded() && !isDetached() && isVisible() && anchor != null) {
            if (popupMenu == null) {
                createPopupMenu();
            }
            if (popupMenu.isShowing()) {
                popupMenu.setFocusable(false);
                popupMenu.dismiss();
            } else {
                try {
                    // Gravity 53 is TOP|RIGHT. The x offset uses integer division, so a 100 px
                    // wide anchor gives 100/50*10 = 20 and one under 50 px gives 0. A 100 px tall
                    // anchor gives a y offset of 140.
                    popupMenu.showAtLocation(anchor, 53, anchor.getWidth() / 50 * 10, anchor.getHeight() * 14 / 10);
                    popupMenu.showAsDropDown(anchor);
                    popupMenu.setFocusable(true);
                } catch (Exception ignored) {
                }
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Builds the popup from the menu layout: a focusable window with no background drawable that
     * dismisses on touches reaching its root view, on menu key down (200 ms debounce) and on back
     * key up. It then wires the settings and feedback entries.
     */
    private void createPopupMenu() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        menuView = LayoutInflater.from(getActivity()).inflate(R.layout.applock_main_menu, null);
        menuView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs on each pre-draw but only acts after menuNeedsLayout is set; the width is
                // applied to the children's layout params and the flag is cleared.
                if (menuNeedsLayout) {
                    // Give every menu entry the width of the widest one
                    ViewGroup menuLayout = (ViewGroup) popupMenu.getContentView()
                            .findViewById(R.id.menu_main_layout);
                    int childCount = menuLayout.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        menuLayout.getChildAt(i).getLayoutParams().width = menuLayout.getMeasuredWidth();
                    }
                    menuNeedsLayout = false;
                }
                return true;
            }
        });
        popupMenu = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupMenu.setBackgroundDrawable(null);
        popupMenu.setAnimationStyle(R.style.AppLockMenushow);
        popupMenu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        menuView.setFocusableInTouchMode(true);
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupMenu != null && popupMenu.isShowing()) {
                    popupMenu.dismiss();
                }
                return true;
            }
        });
        menuView.setOnKeyListener(new View.OnKeyListener() {
            private long lastKeyTime = 0L;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                long timestamp = System.currentTimeMillis();
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // lastKeyTime is updated on every menu key down, even one that does not
                    // dismiss, so holding or mashing the key keeps it debounced.
                    if ((lastKeyTime == 0L || timestamp - lastKeyTime > 200L) && popupMenu.isShowing()) {
                        popupMenu.dismiss();
                    }
                    lastKeyTime = timestamp;
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && popupMenu.isShowing()) {
                    popupMenu.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupMenu.update();
        menuView.findViewById(R.id.applock_menu_item_settings).setOnClickListener(menuItemClickListener);
        menuView.findViewById(R.id.applock_menu_item_feedback).setOnClickListener(menuItemClickListener);
        HashSet<String> keys = new HashSet<>();
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        if (keys.isEmpty()) {
            return;
        }
        keys.add(StringLookup.decode(""));
    }

    /**
     * The settings intent is handed to the host callback to start; with no callback nothing opens.
     */
    private void openSettings() {
        Intent intent = new Intent(getActivity(), AppLockSettingsActivity.class);
        if (callback != null) {
            callback.onIntentReceived(intent);
        }
    }

    private void openFeedback() {
        if (BaseApplication.getAppContext() != null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                PlatformHelper platformHelper = AppContext2.getInstance().getPlatformHelper();
                if (platformHelper != null) {
                    platformHelper.showFeedback(activity);
                }
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Dismisses the popup before opening settings or feedback, so it is not left above the new
     * screen.
     */
    private final View.OnClickListener menuItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isSettings = (v.getId() == R.id.applock_menu_item_settings);

            if (isSettings) {
                popupMenu.dismiss();
                AppLockFragment.this.openSettings();
            } else {
                boolean isFeedback = (v.getId() == R.id.applock_menu_item_feedback);
                if (isFeedback) {
                    popupMenu.dismiss();
                    AppLockFragment.this.openFeedback();
                }
            }
        }
    };

    /**
     * Cancels the previous toast so quick toggles replace the message instead of queueing it.
     * Duration 0 is Toast.LENGTH_SHORT, and the platform helper does the showing.
     */
    private void showToast(String message) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        Context context = AppContext2.getAppContext();
        toast = Toast.makeText(context, message, 0);
        if (toast != null) {
            PlatformHelper platformHelper = AppContext2.getInstance().getPlatformHelper();
            platformHelper.showToast(toast, false);
        }
    }

    /**
     * Dismissing from outside counts as keeping the lock, so the lock-active flag is set back to
     * true; it does nothing if the dialog is not showing.
     */
    public void dismissCloseConfirmDialog() {
        if (closeConfirmDialog != null && closeConfirmDialog.isShowing()) {
            closeConfirmDialog.dismiss();
            AppLockPrefs.getInstance().setLockActive(true);
        }
    }

    /**
     * Replays a tap that was saved while usage access was missing. pendingItem is cleared after
     * the call, so a tap saved again by that call is not kept.
     */
    public void applyPendingItem() {
        AppItem4 item = pendingItem;
        if (item != null) {
            toggleAppLock(pendingView, item);
            pendingItem = null;
        }
    }

    public void setScrollToLast(boolean scrollToLast) {
        scrollToLastPending = scrollToLast;
    }

    /**
     * The loop adds entries for 0, 2 and 4, so the list is never empty and the dialog is always
     * built and shown.
     */
    private void showCloseConfirmDialog(final AppItem4 item) {
        int loopCount = 5;
        ArrayList<String> list = new ArrayList<>(loopCount);

        for (int count = 0; count < loopCount; count++) {
            if (count % 2 == 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringLookup.decode(""));
                sb.append(count);
                list.add(sb.toString());
            }
        }

        if (!list.isEmpty()) {
            closeConfirmDialog = new CloseConfirmDialog(getActivity());
            closeConfirmDialog.setTitle(getString(R.string.al_setting_close_dialog_title));
            closeConfirmDialog.setContent(getString(R.string.al_setting_close_dialog_desc));
            closeConfirmDialog.setLeftText(getString(R.string.al_setting_close_dialog_btn_cancel));
            closeConfirmDialog.setRightText(getString(R.string.al_setting_close_dialog_btn_ok));
            closeConfirmDialog.setBannerImage(R.drawable.sy_lockscreen_welcome_image_intruder);
            closeConfirmDialog.setBannerBackgroundColor(Color.parseColor(StringLookup.decode("")));
            closeConfirmDialog.setLogoVisibility(View.GONE);
            closeConfirmDialog.setAdVisibility(View.GONE);

            // The left button turns the lock off. With an item it also removes that package,
            // updates the adapter, shows the unlock toast and saves the set. In every case it
            // clears all lock records and redraws.
            closeConfirmDialog.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeConfirmDialog.dismiss();
                    AppLockPrefs.getInstance().setLockActive(false);
                    if (item != null) {
                        String pkg = item.getPackageName();
                        lockedPackages.remove(pkg);

                        String removePkg = item.getPackageName();
                        LockRecordStore.remove(removePkg);

                        Context appCtx = AppContext2.getAppContext();
                        int resId = R.string.al_hint_unlock;
                        String unlockMessage = appCtx.getString(resId);
                        String label = item.getLabel();
                        String toast = String.format(unlockMessage, label);
                        showToast(toast);

                        if (appAdapter != null) {
                            appAdapter.setLockState(item.getPackageName(), false);
                        }

                        String joined = TextUtils.join(StringLookup.decode(""), lockedPackages.toArray()).toString();
                        AppLockPrefs.getInstance().saveLockedPackages(joined);
                    }

                    LockRecordStore.clear();

                    if (appAdapter != null) {
                        appAdapter.notifyDataSetChanged();
                    }
                }
            });

            // The right button keeps the lock on and sets the item's row back to locked.
            closeConfirmDialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeConfirmDialog.dismiss();
                    AppLockPrefs.getInstance().setLockActive(true);
                    if (item != null && appAdapter != null) {
                        appAdapter.setLockState(item.getPackageName(), true);
                    }
                    if (appAdapter != null) {
                        appAdapter.notifyDataSetChanged();
                    }
                }
            });

            // Cancelling by back or outside touch acts like the right button and keeps the lock.
            closeConfirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    AppLockPrefs.getInstance().setLockActive(true);
                    if (item != null && appAdapter != null) {
                        appAdapter.setLockState(item.getPackageName(), true);
                    }
                    if (appAdapter != null) {
                        appAdapter.notifyDataSetChanged();
                    }
                }
            });

            closeConfirmDialog.show();
        }

        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            String warn = StringLookup.decode("");
            AppLog2.warnDefault(warn);
        }
    }


    private void reportEvent(int h, int p, String tag, String message) {
        new ActionEventReporter(h, p, tag, message).report(1);
    }

    /**
     * Guide callback that the runtime permission activity gets by class, so it is public, static
     * and has a no-argument constructor. Next starts a permission request with a 60000 ms (60 s)
     * guide thread. Any result then opens the intruder selfie photo grid.
     */
    public static class IntruderSelfiePermissionGuide extends RuntimePermissionGuideActivity.GuideCallback {
        private PermissionGuide.PermissionGuideThread timeoutTask;

        public IntruderSelfiePermissionGuide() {
            timeoutTask = null;
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onNextClicked() {
            timeoutTask = new PermissionGuide.PermissionGuideThread(new WeakReference<>(getActivity()), 1);
            PermissionGuide.requestPermissions(getActivity(), timeoutTask, 60000);
        }

        @Override
        public void onResult(int result) {
            if (LogHub.traceEnabled) {
                LogHub.log(StringLookup.decode(""), StringLookup.decode(""));
            }
            Intent intent = new Intent(getActivity(), IntruderSelfiePhotoGridActivity.class);
            IntruderSelfieLauncher.launch(getActivity(), intent);
        }

        @Override
        public void onPermissionResult(int permissionCode, ArrayMap<String, Boolean> resultMap) {
        }
    }

    /**
     * Returns true only on API 21 and up when the last usage-access check failed. It then opens
     * platform feature 3 if the lock screen is on, or 6 if not. Callers treat true as "a settings
     * screen was opened".
     */
    private boolean requestOverlayPermission() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        boolean requested = false;
        if (Build.VERSION.SDK_INT >= 21) {
            if (overlayGranted) {
                requested = false;
            } else {
                PlatformHelper platformHelper = AppContext2.getInstance().getPlatformHelper();
                Activity activity = getActivity();
                boolean lockScreenEnabled = AppLockUtils.isLockScreenEnabled();
                int feature = lockScreenEnabled ? 3 : 6;
                platformHelper.launchFeature(activity, feature);
                requested = true;
            }
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return requested;
    }

    /**
     * Walks permissions and results only when both arrays exist and have the same length. A result
     * of -1 is PackageManager.PERMISSION_DENIED.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (permissions != null && grantResults != null) {
            int length = permissions.length;
            if (length == grantResults.length) {
                int i = 0;
                while (i < length) {
                    int grantResult = grantResults[i];
                    if (StringLookup.decode("").equals(permissions[i])) {
                        int firstResult = grantResults[i];
                    } else if (StringLookup.decode("").equals(permissions[i])) {
                        int secondResult = grantResults[i];
                    } else {
                        StringLookup.decode("").equals(permissions[i]);
                    }
                    // After at least two earlier denials, a false rationale answer means the user
                    // chose not to be asked again, so the denial is recorded with the matching
                    // request code.
                    if (grantResults[i] == -1) {
                        if (StringLookup.decode("").equals(permissions[i])
                                && AppLockPrefs.getInstance().getCameraDenyCount() >= 2) {
                            Activity activity = getActivity();
                            boolean shouldShow = activity.shouldShowRequestPermissionRationale(StringLookup.decode(""));
                            if (!shouldShow) {
                                AppLockPrefs.getInstance().recordCameraDenied(this.cameraRequestCode);
                            }
                        }
                        if (StringLookup.decode("").equals(permissions[i])
                                && AppLockPrefs.getInstance().getStorageDenyCount() >= 2) {
                            Activity act = getActivity();
                            boolean shouldShowStorage = act.shouldShowRequestPermissionRationale(StringLookup.decode(""));
                            if (!shouldShowStorage) {
                                AppLockPrefs.getInstance().recordStorageDenied(this.storageRequestCode);
                            }
                        }
                    }
                    i++;
                }
            }
        }

        // Status is refreshed and reported after every permission result, whether or not the
        // arrays were usable.
        AppContext2.getInstance().getPlatformHelper().refreshStatus();
        AppContext2.getInstance().getPlatformHelper().reportStatus();

        Context context = BaseApplication.getAppContext();
        if (context == null) {
            String warn = StringLookup.decode("");
            AppLog2.warnDefault(warn);
        }
    }
}

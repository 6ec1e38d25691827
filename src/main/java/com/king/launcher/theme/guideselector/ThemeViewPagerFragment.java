/*
 * Shows three theme previews in a swipeable pager and, when the OK button is pressed, installs the
 * chosen theme and leaves the guide screen. The flow is: OK click, then a permission check (or a
 * permission request), then a background resolve of the theme file, then an apply request with a
 * result callback, then completeAndExit, which may first show an app-pick dialog before
 * openThemeGuide finishes or reopens the host screen. The fields selectedThemeName and
 * loadingInProgress carry state between these steps, and the same loading overlay both blocks
 * input and is released on every finishing path except cancel. The theme file is cached in the
 * app's files directory and is checked against a stored digest before reuse.
 */
package com.king.launcher.theme.guideselector;

import app.util.TaskRecord;
import app.util.ThemeApplyService;
import app.util.FileHelper;
import app.util.FileDigest;
import app.util.AppSelectDialog;
import app.util.ScreenMetrics;
import app.util.LauncherCore;
import app.util.Token;
import app.util.AppListCallback;
import app.util.LifecycleUtils;
import app.util.AppItem2;
import app.util.LauncherDataManager;
import app.util.EventTracker3;
import app.util.ThemeManager;
import app.util.PrefsStore7;
import app.util.DebugLogger;
import app.util.FeatureFlags4;
import app.util.PermissionHelper3;
import app.util.ScalePageTransformer;
import app.util.AssetUnpacker;
import app.util.ThemePagerAdapter2;
import app.util.AppLog2;
import app.util.AppInfoRepository;
import app.util.AppSettings;
import app.util.Logger7;
import app.util.StringDecoder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.welrovan.cleanboost.util.BackgroundThread;
import com.king.launcher.widget.NoScrollViewPager;
import com.king.launcher.wizard.ChooseThemeGuideActivity;
import com.sys.launcher.app.BaseApplication;
import com.vungle.warren.utility.ThreadUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeViewPagerFragment extends Fragment {
    private NoScrollViewPager viewPager;
    private ThemePagerAdapter2 pagerAdapter;
    /**
     * Filled once in onCreate; the pager position is used directly as the index into this list, so
     * its order defines which theme each page stands for.
     */
    private List<Token> themeItems;
    private Button okButton;
    private FrameLayout loadingLayout;
    private AppSelectDialog downloadDialog;
    /**
     * Set by the host through setActivityReference and read only by openThemeGuide, as a fallback
     * when getActivity() is no longer usable.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Holds a FragmentHandler; onDestroy and completeAndExit clear its queue so that no delayed
     * page step or posted callback outlives the screen.
     */
    private Handler handler;

    // Steps the pager through the preview pages and finishes a pending theme load.
    static class FragmentHandler extends Handler {

        /**
         * A weak reference lets queued messages run without keeping a destroyed fragment alive;
         * each case checks for null before touching the fragment.
         */
        WeakReference<ThemeViewPagerFragment> fragmentRef;
        public FragmentHandler(ThemeViewPagerFragment fragmentRef) {
            this.fragmentRef = new WeakReference<>(fragmentRef);
        }

        @Override
        public void handleMessage(Message msg) {
            ThemeViewPagerFragment fragment = fragmentRef.get();
            // Messages 4, 2 and 3 form a chain: 4 shows page 2 and queues 2, which shows page 0
            // 1660 ms later and queues 3, which shows page 1 and clears the queue.
            switch (msg.what) {
                case 1:
                    // Message 1 ends a load as a failure, using msg.obj as the theme name, so obj
                    // must be non-null.
                    if (fragment != null) fragment.completeAndExit(false, msg.obj.toString());
                    break;
                case 2:
                    if (fragment != null) {
                        fragment.viewPager.setCurrentItem(0);
                        sendEmptyMessageDelayed(3, 1660);
                    }
                    break;
                case 3:
                    if (fragment != null) {
                        fragment.viewPager.setCurrentItem(1);
                    }
                    // Runs even when the fragment is gone, so the chain always stops at message 3.
                    removeCallbacksAndMessages(null);
                    break;
                case 4:
                    if (fragment != null) {
                        fragment.viewPager.setCurrentItem(2);
                        sendEmptyMessageDelayed(2, 1660);
                    }
                    break;
            }
        }
    }

    public static final String TAG = StringDecoder.decode("");
    private ContentLoadingProgressBar progressBar;

    /**
     * Guards against starting a second theme load while one is running; it is set in
     * startThemeLoad and cleared by completeAndExit or onCancel.
     */
    private AtomicBoolean loadingInProgress = new AtomicBoolean(false);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onCreate(savedInstanceState);

        themeItems = new ArrayList<>();
        // Each Token holds a preview drawable, a blurred background drawable used as the pager
        // background, and the text that is used as the theme name.
        themeItems.add(new Token(
                R.drawable.guide_theme_2,
                R.drawable.guide_theme_blur_bg_2,
                StringDecoder.decode("")
        ));
        themeItems.add(new Token(
                R.drawable.guide_theme_1,
                R.drawable.guide_theme_blur_bg_1,
                StringDecoder.decode("")
        ));
        themeItems.add(new Token(
                R.drawable.guide_theme_3,
                R.drawable.guide_theme_blur_bg_3,
                StringDecoder.decode("")
        ));

        // The adapter shares the same list, so the page index and the themeItems index always
        // refer to the same theme.
        pagerAdapter = new ThemePagerAdapter2(themeItems);
        handler = new FragmentHandler(this);
        int count = 0;
        for (int i = 0; i <= 9; i++) {
            if (count / 2 == 0) {
                count--;
            } else {
                count++;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme_select_vp, container, false);
        okButton = view.findViewById(R.id.btnOk);
        loadingLayout = view.findViewById(R.id.fl_loading);
        progressBar = view.findViewById(R.id.progressBar);

        progressBar.getIndeterminateDrawable().setColorFilter(
                Color.parseColor(StringDecoder.decode("")), PorterDuff.Mode.MULTIPLY
        );
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        int value = 0;
        for (int i = 0; i <= 3; i++) {
            if (value / 2 == 0) {
                value--;
            } else {
                value++;
            }
        }
        super.onViewCreated(view, savedInstanceState);

        loadingLayout.setVisibility(View.GONE);
        viewPager = view.findViewById(R.id.viewPager);
        viewPager.setNoScroll(false);
        viewPager.setPageMargin(ScreenMetrics.dpToPx(0));
        viewPager.setPageTransformer(true, new ScalePageTransformer());
        // The background starts as the blurred image of page 0, although the pager is then moved
        // to page 1; onPageSelected resets it once a page is selected.
        viewPager.setBackgroundResource(themeItems.get(0).end);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager background follows the selected page by using that item's blurred
                // drawable, given by the end field.
                viewPager.setBackgroundResource(themeItems.get(position).end);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setAdapter(pagerAdapter);
        // Opens on the middle page, which is the second entry added in onCreate.
        viewPager.setCurrentItem(1);
        IndicatorView indicatorView = view.findViewById(R.id.viewIndicator);
        indicatorView.setViewPager(viewPager);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the theme name from the page shown when OK is pressed and stores it in
                // selectedThemeName, because the permission callbacks can only reach the choice
                // through that field.
                int currentPos = viewPager.getCurrentItem();
                String themeName = themeItems.get(currentPos).text;
                selectedThemeName = themeName;
                EventTracker3.record(8);
                EventTracker3.track(7, 0, themeName);
                checkPermissionsThenLoad(themeName);
            }
        });
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Must be called before a load finishes for the activityRef fallback in openThemeGuide to have
     * an activity to finish.
     */
    public void setActivityReference(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    /**
     * Null until the first OK click; onRequestPermissionsResult skips the load when it is empty,
     * but onActivityResult passes it on unchecked.
     */
    private String selectedThemeName;

    /**
     * Loads the app list and then shows an AppSelectDialog; onLoaded runs, through the handler,
     * only after the user picks an app in that dialog. If the fragment or activity is not ready,
     * or the fragment manager has already saved its state, the dialog is not shown and onLoaded is
     * not run.
     */
    public void loadThemeList(final Runnable onLoaded) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        AppInfoRepository.INSTANCE.loadApps(LauncherApplication.getContext(), new AppListCallback() {
            @Override
            public void onAppsLoaded(List<AppItem2> items) {
                // The repository callback is handed to runOnUiThread because dialogs must be shown
                // on the main thread.
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!LifecycleUtils.isFragmentReady(ThemeViewPagerFragment.this)) return;
                        if (getActivity() == null || !LifecycleUtils.isContextReady(getActivity())) {
                            return;
                        }
                        // This cast requires the host activity to be ChooseThemeGuideActivity,
                        // since its support fragment manager is used to show the dialog.
                        FragmentManager fragmentManager = ((ChooseThemeGuideActivity) getActivity()).getSupportFragmentManager();
                        // Showing a dialog fragment after its state has been saved would throw, so
                        // the dialog is skipped in that case.
                        if (fragmentManager == null || fragmentManager.isStateSaved()) {
                            return;
                        }
                        downloadDialog = AppSelectDialog.newInstance(null);
                        downloadDialog.setListener(new AppSelectDialog.OnAppChosenListener() {
                            @Override
                            public void onAppChosen(int type, AppItem2 item) {
                                if (handler != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            onLoaded.run();
                                        }
                                    });
                                }
                            }
                        });
                        downloadDialog.show(fragmentManager, StringDecoder.decode(""));
                    }
                });
            }
        });
    }

    /**
     * Returns null until loadThemeList has shown the dialog at least once.
     */
    public AppSelectDialog getDownloadDialog() {
        return downloadDialog;
    }

    /**
     * The load is started whenever a theme name is stored, whatever the grant results say; the
     * results are used only by handlePermissionResults for reporting.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (BaseApplication.getAppContext() != null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (!TextUtils.isEmpty(selectedThemeName)) {
                startThemeLoad(selectedThemeName);
            }
            handlePermissionResults(grantResults);
        }
        AppLog2.info(StringDecoder.decode(""),  StringDecoder.decode("") + System.currentTimeMillis());
    }

    /**
     * Reports event 9 only when grantResults holds at least one entry and none of them is
     * PERMISSION_DENIED; an empty or null array reports nothing.
     */
    private void handlePermissionResults(int[] grantResults) {
        String param1 = StringDecoder.decode("");
        String param2 = StringDecoder.decode("");
        String param3 = StringDecoder.decode("");
        Set<String> permissions = new HashSet<>();
        permissions.add(param1);
        permissions.add(param2);
        permissions.add(param3);
        if (!permissions.isEmpty()) {
            String param4 = StringDecoder.decode("");
            permissions.add(param4);
            if (grantResults != null && grantResults.length > 0) {
                boolean allGranted = true;
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        allGranted = false;
                        break;
                    }
                }

                Log.i(StringDecoder.decode(""), StringDecoder.decode("") + allGranted);
                if (allGranted) {
                    EventTracker3.report(9);
                }
            }
        }
        try {
            List<String> methodNames = new ArrayList<>(4);
            methodNames.add(StringDecoder.decode(""));
            methodNames.add(StringDecoder.decode(""));
            methodNames.add(StringDecoder.decode(""));
            int size = methodNames.size();
            if (size == 0) {
                return;
            }
            for (int i =0; i < size; i++) {
                AppLog2.infoDefault("" + methodNames.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works from selectedThemeName rather than its parameter, so the OK handler must set the field
     * first, as it does.
     */
    private void checkPermissionsThenLoad(String themeName) {
        permissionCheck:
        {
            try {
                List<String> methodNames = new ArrayList<>(7);
                methodNames.add(StringDecoder.decode(""));
                methodNames.add(StringDecoder.decode(""));
                methodNames.add(StringDecoder.decode(""));
                int size = methodNames.size();
                if (size == 0) {
                    break permissionCheck;
                }
                for (int i =0; i < size; i++) {
                    AppLog2.infoDefault("" + methodNames.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break permissionCheck;
            }
            // With no stored name, the case is only reported and no load or request follows.
            if (TextUtils.isEmpty(selectedThemeName)) {
                Logger7.report(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                );
            } else if (PermissionHelper3.isTiramisuOrLater()) {
                // On Android 13 and later the media permissions are checked, and on older versions
                // the storage pair is checked; in both cases a missing grant reports event 8 and
                // asks for two permissions with request code 201, whose answer arrives in
                // onRequestPermissionsResult.
                if (PermissionHelper3.hasMediaPermissions(getContext())) {
                    startThemeLoad(selectedThemeName);
                } else {
                    EventTracker3.report(8);
                    requestPermissions(new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, 201);
                }
            } else {
                if (hasStoragePermissions()) {
                    startThemeLoad(selectedThemeName);
                } else {
                    EventTracker3.report(8);
                    requestPermissions(new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, 201);
                }
            }
        }
        try {
            List<String> methodNames = new ArrayList<>(7);
            methodNames.add(StringDecoder.decode(""));
            methodNames.add(StringDecoder.decode(""));
            methodNames.add(StringDecoder.decode(""));
            int size = methodNames.size();
            if (size == 0) {
                return;
            }
            for (int i =0; i < size; i++) {
                AppLog2.infoDefault("" + methodNames.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true below Android 6, where permissions are granted at install, and false whenever
     * the application context is null; otherwise both permissions must be granted.
     */
    private boolean hasStoragePermissions() {
        boolean success = false;
        if (BaseApplication.getAppContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String firstPermission = StringDecoder.decode("");
                String secondPermission = StringDecoder.decode("");
                boolean granted = ContextCompat.checkSelfPermission(LauncherApplication.getContext(), firstPermission) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(LauncherApplication.getContext(), secondPermission) == PackageManager.PERMISSION_GRANTED;
                success =  granted;
            } else {
                success = true;
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return success;
    }

    /**
     * Called when no theme file could be resolved; it ends the flow as a failure on the UI thread,
     * and does so only while the activity is alive and not finishing.
     */
    private void finishThemeLoad(final String themeName) {
        String param1 = StringDecoder.decode("");
        Set<String> permissions = new HashSet<>(5);
        permissions.add(param1);
        permissions.add(StringDecoder.decode(""));
        boolean success = false;
        if (!permissions.isEmpty()) {
            String param2 = StringDecoder.decode("");
            permissions.add(param2);
            if (this.getActivity() != null && !this.getActivity().isDestroyed() && !this.getActivity().isFinishing()) {
                this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeAndExit(success, themeName);
                    }
                });
            }
        }
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Every finishing path comes here, so it clears pending handler work, releases the overlay and
     * the in-progress flag, and then leaves the screen. When FeatureFlags4 is enabled, the exit
     * waits for the user to pick an app in the dialog from loadThemeList.
     */
    private void completeAndExit(boolean success, String themeName) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        hideLoadingState();
        loadingInProgress.set(false);
        if (FeatureFlags4.INSTANCE.isEnabled()) {
            loadThemeList(new Runnable() {
                @Override
                public void run() {
                    openThemeGuide();
                }
            });
        } else {
            openThemeGuide();
        }
        BaseApplication.getAppContext();
    }

    /**
     * Leaves the guide: if the fragment's activity is alive, it is finished. Otherwise the
     * activity in activityRef is finished, or, if there is none, ChooseThemeGuideActivity is
     * started again with its extra, from the fragment when it is still ready and from the
     * application context when it is not.
     */
    private void openThemeGuide() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        if (getActivity() == null || getActivity().isDestroyed()) {
            DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            if (activityRef != null && activityRef.get() != null) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode("") + activityRef);
                activityRef.get().finish();
            } else {
                // startActivity on the fragment needs it to be attached, which is why the detached
                // case falls back to the application context.
                if (LifecycleUtils.isFragmentReady(this)) {
                    DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                    LauncherApplication l = LauncherApplication.getInstance();
                    Intent i = new Intent(l.getApplicationContext(), ChooseThemeGuideActivity.class);
                    i.putExtra(ChooseThemeGuideActivity.extraName, ChooseThemeGuideActivity.extraValue);
                    startActivity(i);
                } else {
                    DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                    LauncherApplication l = LauncherApplication.getInstance();
                    Intent i = new Intent(l.getApplicationContext(), ChooseThemeGuideActivity.class);
                    i.putExtra(ChooseThemeGuideActivity.extraName, ChooseThemeGuideActivity.extraValue);
                    LauncherApplication.getContext().startActivity(i);
                }
            }
        } else {
            getActivity().finish();
            DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        int value = 0;
        for (int i = 0; i <= 7; i++) {
            if (value / 2 == 0) {
                value--;
            } else {
                value++;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Clearing the queue here stops the page-step chain from posting into a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Shows the overlay, disables the OK button and locks swiping so the chosen page cannot change
     * during a load; the work is posted to the UI thread because callers may run on a background
     * thread.
     */
    private void showLoadingState() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (getActivity() != null && !getActivity().isDestroyed()
                && loadingLayout != null && okButton != null && viewPager != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingLayout.setVisibility(View.VISIBLE);
                    okButton.setClickable(false);
                    viewPager.setNoScroll(true);
                }
            });
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Undoes showLoadingState; startThemeLoad's background runnable calls it off the main thread,
     * so the view changes are posted through runOnUiThread.
     */
    private void hideLoadingState() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (getActivity() != null && !getActivity().isDestroyed()
                && loadingLayout != null && okButton != null && viewPager != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingLayout.setVisibility(View.GONE);
                    okButton.setClickable(true);
                    viewPager.setNoScroll(false);
                }
            });
        }
        int b = 0;
        for (int c = 0; c <= 2; c++) {
            if (b / 2 == 0) {
                b--;
            } else {
                b++;
            }
        }
    }

    /**
     * Returns without action while a load is running. Otherwise it sets the flag, shows the
     * overlay and resolves the theme file on BackgroundThread, because hashing and copying files
     * must stay off the UI thread.
     */
    private void startThemeLoad(final String themeName) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (!loadingInProgress.get()) {
            loadingInProgress.set(true);
            showLoadingState();
            BackgroundThread.post(new Runnable() {
                @Override
                public void run() {
                    String themePath = resolveThemePath(themeName);
                    // A non-empty path only decides the branch: downloadTheme receives a fixed
                    // prefix joined to the theme name, not the resolved path. An empty or null
                    // path ends the flow as a failure.
                    if (!TextUtils.isEmpty(themePath)) {
                        String a = StringDecoder.decode("");
                        String b = a + themeName;
                        downloadTheme(b, themeName);
                    } else {
                        Log.d(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
                        hideLoadingState();
                        finishThemeLoad(themeName);
                    }
                }
            });
        }
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }

    /**
     * Builds a JSON object with a single key holding themePath and asks AppSettings to apply it
     * with type 7. The callback ends the flow on success or failure, while cancel clears only the
     * in-progress flag, leaving the overlay shown.
     */
    private void downloadTheme(final String themePath, final String themeName) {
        String param1 = StringDecoder.decode("");
        String param2 = String.valueOf(System.currentTimeMillis());

        if (!TextUtils.isEmpty(param1) || !TextUtils.isEmpty(param2)) {
            ThemeApplyService.ApplyCallback callback = new ThemeApplyService.ApplyCallback() {
                @Override
                public void onSuccess() {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // After the exit starts, the digest of the installed theme file is
                            // stored with the value 1 in PrefsStore7, keyed by that digest.
                            boolean result = true;
                            completeAndExit(result, themeName);
                            String internalPath = getInternalFilesPath() + File.separator +
                                    StringDecoder.decode("") + File.separator + StringDecoder.decode("") + File.separator + themeName + StringDecoder.decode("");
                            String digest = FileDigest.computeDigest(new File(internalPath));
                            PrefsStore7.INSTANCE.saveInt(digest, 1);
                        }
                    });
                }

                @Override
                public void onFailure() {
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            boolean result = false;
                            completeAndExit(result, themeName);
                            Log.d(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
                        }
                    });
                }

                @Override
                public void onCancel() {
                    // Cancel does not call completeAndExit, so the screen stays open and a new OK
                    // click can start another load.
                    loadingInProgress.set(false);
                    Log.d(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
                }
            };
            JSONObject param = new JSONObject();
            try {
                String pathKey = StringDecoder.decode("");
                param.put(pathKey, themePath);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            String jsonString = param.toString();

            AppSettings.getInstance().beginApply(LauncherApplication.getContext(), callback, 7, jsonString);
        }
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }

    /**
     * Uses the cached file path when isThemeCached confirms it, and otherwise unpacks the theme
     * from assets. It returns null if the application context is gone, even after the work is
     * done.
     */
    private String resolveThemePath(String themeName) {
        String path;
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean cached = isThemeCached(themeName);
        if (cached) {
            String basePath = getInternalFilesPath();
            path = basePath + File.separator + StringDecoder.decode("") + File.separator + StringDecoder.decode("")
                    + File.separator + themeName + StringDecoder.decode("");
        } else {
            path = unpackTheme(themeName);
        }
        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        return path;
    }

    /**
     * Copies the theme asset out and then copies the named file into the cache path that
     * isThemeCached checks. It returns that path only when both copies succeed, and "" when the
     * asset copy fails or the file copy throws.
     */
    private String unpackTheme(String themeName) {
        String result = "";
        try {
            List<String> methodNames = new ArrayList<>(6);
            methodNames.add(StringDecoder.decode(""));
            methodNames.add(StringDecoder.decode(""));
            methodNames.add(StringDecoder.decode(""));
            int size = methodNames.size();
            if (size == 0) {
                result = null;
                AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                return result;
            }
            for (int i =0; i < size; i++) {
                AppLog2.infoDefault("" + methodNames.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
            AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            return result;
        }
        String assetPath = themeName;
        boolean copied = AssetUnpacker.copyAsset(assetPath);
        if (copied) {
            try {
                String sourceDir = getInternalFilesPath() + File.separator + StringDecoder.decode("")
                        + File.separator + StringDecoder.decode("") + File.separator + themeName;
                String targetDir = getInternalFilesPath() + File.separator + StringDecoder.decode("")
                        + File.separator + StringDecoder.decode("") + File.separator + themeName + StringDecoder.decode("");

                String sourcePath = sourceDir + File.separator + themeName + StringDecoder.decode("");
                FileHelper.copyFile(sourcePath, targetDir);
                // The result is set only after copyFile returns, so a throwing copy leaves result
                // empty and startThemeLoad takes its failure branch.
                result = targetDir;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    /**
     * A cached file counts only if it exists, a record whose key equals the theme name is found,
     * and that record's stored hash equals the file's digest. A mismatch deletes the file, and a
     * missing or empty hash deletes the data manager's cache file instead; if no records load at
     * all, the file is kept but not trusted.
     */
    private boolean isThemeCached(String themeName) {
        boolean cached = false;
        if (Build.VERSION.SDK_INT >= 16) {
            String basePath = getInternalFilesPath();
            basePath = basePath + File.separator + StringDecoder.decode("") + File.separator + StringDecoder.decode("") + File.separator;
            File file = new File(basePath, themeName + StringDecoder.decode(""));
            if (file.exists()) {
                List<TaskRecord> cachedRecords = LauncherDataManager.getInstance().loadApps();
                String cachedHash = null;
                if (cachedRecords != null && cachedRecords.size() > 0) {
                    Iterator<TaskRecord> iterator = cachedRecords.iterator();
                    while (iterator.hasNext()) {
                        TaskRecord record = iterator.next();
                        // Only the first record whose key matches is used; later duplicates are
                        // ignored.
                        if (record.getKey().equals(themeName)) {
                            cachedHash = record.getThumbnail();
                            break;
                        }
                    }

                    if (TextUtils.isEmpty(cachedHash)) {
                        LauncherDataManager.getInstance().deleteCacheFile();
                    } else {
                        String fileHash = FileDigest.computeDigest(file);
                        if (fileHash.equals(cachedHash)) {
                            cached = true;
                        } else {
                            file.delete();
                        }
                    }
                }
            }
        }
        Set<String> checkset = new HashSet<>(6);
        checkset.add(StringDecoder.decode(""));
        checkset.add(StringDecoder.decode(""));
        if (!checkset.isEmpty()) {
            checkset.add(StringDecoder.decode(""));
            return cached;
        }
        return false;
    }

    /**
     * Every theme path in this class is built under this files directory, taken from
     * LauncherCore's context rather than the fragment's.
     */
    private String getInternalFilesPath() {
        return LauncherCore.getInstance().getContext().getFilesDir().getAbsolutePath();
    }

    /**
     * A result with PermissionHelper3.FRAGMENT_REQUEST_CODE restarts the load with
     * selectedThemeName; startThemeLoad itself ignores the call while another load is running.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PermissionHelper3.FRAGMENT_REQUEST_CODE) {
            startThemeLoad(selectedThemeName);
        }
    }

}

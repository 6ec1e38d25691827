/*
 * Runs the app-lock main screen as a secured activity whose view pager shows one AppLockFragment,
 * created lazily by the inner adapter and wired back to this activity. onCreate reads the launch
 * extras, finds the title views, installs the adapter and registers a home-key receiver, which
 * onDestroy unregisters. The fragment reaches the activity only through MainCallback, whose
 * methods map to refresh, launching an intent, finishing and checking lock state. Lifecycle hooks
 * hand the title layout to the visible fragment on resume and hide the keyboard on pause. On API
 * 23 and later, stopping while this screen is on top finishes and removes its task.
 */
package applock;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.util.AppContext2;
import app.util.AppLockFragment;
import app.util.AppLockPrefs;
import app.util.AppLockUtils;
import app.util.AppLog2;
import app.util.PermissionGuide;
import app.util.RecommendActivity;
import app.util.StringLookup;
import app.util.TitledFragment;

import com.king.launcher.applock.R;
import com.king.launcher.applock.applocklib.ui.activity.SecuredActivity;
import com.king.launcher.applock.applocklib.ui.main.AppLockTitleLayout;
import com.king.launcher.applock.applocklib.ui.main.AppLockViewPager;
import com.king.launcher.applock.applocklib.utils.HomeReceiver;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MainHost extends SecuredActivity {
    /**
     * Public intent extra keys, so callers launching this screen can set them; wasRecentlyResumed
     * reads the page index with a default of -1 and the from-lock flag with a default of false.
     */
    public static final String extraPageIndex = StringLookup.decode("");
    public static final String extraFromLock = StringLookup.decode("");
    /**
     * Fully qualified class name that onStop compares with the top activity of each of this app's
     * tasks.
     */
    private static final String mainActivityClassName = StringLookup.decode("");
    private static String logTag = StringLookup.decode("");
    /**
     * Copied into the fragment through setScrollToLast only when the adapter first creates it, so
     * it must be read from the intent before the pager asks for an item.
     */
    private boolean fromLock = false;
    private AppLockViewPager viewPager;
    private MainPagerAdapter pagerAdapter;
    private AppLockTitleLayout titleLayout;
    private ImageView titleBg;
    private ImageView titleBgMask;
    private int pageIndex;
    private BroadcastReceiver homeReceiver;
    /**
     * Only channel from the fragment back into the activity: onRefresh and onLockCheck reach
     * suppressLock and checkLockState, onIntentReceived goes to launchIntent, and onFinish ends
     * the activity.
     */
    private MainCallback fragmentCallback = new MainCallback() {
        @Override
        public void onRefresh() {
            suppressLock();
        }

        @Override
        public void onIntentReceived(Intent intent) {
            launchIntent(intent);
        }

        @Override
        public void onFinish() {
            finish();
        }

        @Override
        public void onLockCheck() {
            checkLockState();
        }
    };
    /**
     * Holds the most recent lock-check thread; each exported-launcher pass of checkLockState
     * replaces it with a newly started one.
     */
    private RecommendActivity.LockCheckThread loadingTask = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // Passing null instead of the saved bundle keeps the fragment manager from restoring old
        // fragments, so the adapter always builds a fresh one.
        super.onCreate(null);
        // Sets the shared context only when none is set yet, so an existing one is kept.
        if (AppContext2.getContext() == null) {
            AppContext2.setContext(this.getApplicationContext());
        }
        // These two diagnostics are logged only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppLockUtils.logAsync(logTag, StringLookup.decode("") + AppLockUtils.isLauncherExported());
            AppLockUtils.logAsync(logTag, StringLookup.decode("") + AppLockUtils.hasUsageAccess(this));
        }
        AppLockUtils.logAsync(logTag, StringLookup.decode("") + AppLockPrefs.getInstance().getDefaultString());
        AppLockUtils.logAsync(logTag, StringLookup.decode("") + AppLockPrefs.getInstance().getSecondaryString());
        // The layout must be set before any findViewById, and wasRecentlyResumed must run before
        // the adapter exists so that fromLock is known when the fragment is built.
        setContentView(R.layout.applock_activity_layout_main);
        wasRecentlyResumed();
        findTitleLayout();
        findTitleViews();
        viewPager = (AppLockViewPager) findViewById(R.id.applock_pager);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With getCount fixed at 1, index 0 is the only valid page.
        viewPager.setCurrentItem(0);
        registerHomeReceiver();
        BaseApplication.getAppContext();
    }

    @Override
    public boolean keepLockOnFinish() {
        return true;
    }

    /**
     * Without a launch intent both fields keep their Java defaults, so pageIndex is 0 there rather
     * than the -1 extra default.
     */
    private void wasRecentlyResumed() {
        if (getIntent() != null) {
            pageIndex = getIntent().getIntExtra(extraPageIndex, -1);
            fromLock = getIntent().getBooleanExtra(extraFromLock, false);
        }
    }

    /**
     * Runs on every resume; it needs findTitleViews to have filled both image fields first.
     */
    private void clearTitleBackground() {
        titleBg.setImageDrawable(null);
        titleBgMask.setVisibility(View.GONE);
    }

    private void findTitleViews() {
        titleBg = (ImageView) findViewById(R.id.title_layout_main_bg);
        titleBgMask = (ImageView) findViewById(R.id.title_layout_main_bg_mask);
    }

    private void findTitleLayout() {
        titleLayout = (AppLockTitleLayout) findViewById(R.id.applock_main_title_layout);
    }

    /**
     * On API 23 and later, scans this app's tasks and skips any whose info, top or base component
     * is null. When the base activity is from this package and the top activity is this screen, it
     * dismisses the fragment's close-confirm dialog before finishAndRemoveTask. That way the
     * dialog is not left attached and the task leaves the recents list.
     */
    @Override
    public void onStop() {
        HashSet<String> warnings = new HashSet<String>();
        warnings.add(StringLookup.decode(""));
        warnings.add(StringLookup.decode(""));
        warnings.add(StringLookup.decode(""));
        if (!warnings.isEmpty()) {
            warnings.add(StringLookup.decode(""));
            super.onStop();
            if (Build.VERSION.SDK_INT >= 23) {
                List<ActivityManager.AppTask> tasks = ((ActivityManager) this.getSystemService(StringLookup.decode("")))
                        .getAppTasks();
                if ((tasks != null) && (tasks.size() != 0)) {
                    for (ActivityManager.AppTask task : tasks) {
                        ActivityManager.RecentTaskInfo recentTaskInfo = task.getTaskInfo();
                        if (recentTaskInfo == null) {
                            continue;
                        }
                        if ((recentTaskInfo.topActivity == null) || (recentTaskInfo.baseActivity == null)) {
                            continue;
                        }
                        if (recentTaskInfo.baseActivity.getPackageName().equals(getPackageName())) {
                            if (mainActivityClassName.equals(recentTaskInfo.topActivity.getClassName()) ||
                                    this.getLocalClassName().equals(recentTaskInfo.topActivity.getClassName())) {
                                if (pagerAdapter != null) {
                                    AppLockFragment frag = pagerAdapter.getCurrentFragment();
                                    if (frag != null) {
                                        frag.dismissCloseConfirmDialog();
                                    }
                                }
                                this.finishAndRemoveTask();
                            }
                        }
                    }
                }
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * After logging, calls super, drops any pending keyboard request, hides the keyboard and
     * records the paused state in the shared prefs.
     */
    @Override
    public void onPause() {
        try {
            String[] stringArray = {
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode("")
            };
            int length = stringArray.length;
            if (length == 0) return;
            for (int i = 0; i < length; i++) {
                AppLog2.infoDefault(stringArray[i] + "");
            }
        } catch (final Exception e) {
            e.printStackTrace();
            return;
        }
        super.onPause();
        titleLayout.clearPendingKeyboard();
        titleLayout.hideKeyboard();
        AppLockPrefs.getInstance().setPaused(true);
    }

    /**
     * Reassigns the title layout before super.onResume and before the search box is shown, so the
     * fragment already owns the layout when it becomes visible.
     */
    @Override
    public void onResume() {
        HashSet<String> warnings = new HashSet<String>();
        warnings.add(StringLookup.decode(""));
        warnings.add(StringLookup.decode(""));
        warnings.add(StringLookup.decode(""));
        if (!warnings.isEmpty()) {
            warnings.add(StringLookup.decode(""));
            dispatchFragmentVisibility();
            super.onResume();
            titleLayout.showSearch();
            clearTitleBackground();
        }
        BaseApplication.getAppContext();
    }

    /**
     * When the boolean extra is set, tells the current fragment to apply its pending item; the new
     * intent is not stored, so getIntent still returns the launch intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra(StringLookup.decode(""), false)) {
            pagerAdapter.getCurrentFragment().applyPendingItem();
        }
        HashSet<String> warnings = new HashSet<String>(10);
        warnings.add(StringLookup.decode(""));
        warnings.add(StringLookup.decode(""));
        if (warnings.isEmpty()) {
            return;
        }
        warnings.add(StringLookup.decode(""));
    }

    /**
     * Gives the title layout only to the fragment at the pager's current index and clears it on
     * all others. Because getItem creates the fragment on demand, this also builds it if the pager
     * has not yet done so. The loop is skipped when no application context exists.
     */
    private void dispatchFragmentVisibility() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            for (int i = 0; i < pagerAdapter.getCount(); ++i) {
                Fragment fragment = pagerAdapter.getItem(i);
                if ((fragment != null) && (fragment instanceof TitledFragment)) {
                    if (viewPager.getCurrentItem() == i) {
                        ((TitledFragment) fragment).setTitleLayout(titleLayout);
                    } else {
                        ((TitledFragment) fragment).setTitleLayout(null);
                    }
                }
            }
        }
        int counter = 0;
        for (int step = 0; step <= 9; ++step) {
            counter = (counter / 2) == 0 ? --counter : ++counter;
        }
    }

    /**
     * The visible fragment gets the key first; if it consumes the key this returns true, otherwise
     * the activity default handles it. Whatever the outcome, the method returns false when the
     * application context is null.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        String decoded = StringLookup.decode("");
        String now = String.valueOf(System.currentTimeMillis());
        if (TextUtils.isEmpty(decoded) && TextUtils.isEmpty(now)) {
            ret = false;
        } else {
            TitledFragment fragment = (TitledFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
            if ((fragment != null) && fragment.onKeyDown(keyCode, event)) {
                ret = true;
            } else {
                ret = super.onKeyDown(keyCode, event);
            }
        }
        if (BaseApplication.getAppContext() == null) {
            return false;
        }
        return ret;
    }

    /**
     * Same first-refusal delegation as onKeyDown, for key releases.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        TitledFragment fragment = (TitledFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        if ((fragment != null) && fragment.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Reads the adapter's field directly rather than getItem, so no fragment is created here just
     * to deliver results; suppressLock then runs whether or not a fragment got them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (pagerAdapter.currentFragment != null) {
            pagerAdapter.currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        suppressLock();
    }

    /**
     * Does nothing but log a warning when there is no application context. On the
     * exported-launcher path, it may first open the usage-access settings guide after a delay,
     * then always starts a new lock-check thread. Otherwise the launch controller asks for access:
     * on grant the controller's intent is started and this screen finishes, and on refusal it just
     * finishes. Weak references avoid holding the activity from delayed work.
     */
    private void checkLockState() {
        if (BaseApplication.getAppContext() != null) {
            if (AppLockUtils.isLauncherExported()) {
                if (!AppLockUtils.hasUsageAccess(AppContext2.getContext())) {
                    PermissionGuide.launchSettingsWithDelay(new WeakReference<Context>(this));
                }
                loadingTask = new RecommendActivity.LockCheckThread(new WeakReference<>(this), 0, 0, true);
                loadingTask.start();
            } else {
                AppContext2.getProvider().getLaunchController().requestAccess(this, new Runnable() {
                    @Override
                    public void run() {
                        Intent launchIntent = AppContext2.getProvider().getLaunchController().createIntent(MainHost.this);
                        MainHost.this.startActivity(launchIntent);
                        MainHost.this.finish();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        MainHost.this.finish();
                    }
                });
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Run when home is pressed; the lock is reset before the session is finished.
     */
    private void stopLockServices() {
        AppContext2.getProvider().getLaunchController().resetLock();
        AppContext2.getProvider().getLaunchController().finishSession();
    }

    /**
     * On Lollipop and later, creates the home receiver at most once and registers it for the
     * single filtered action. Any exception is printed so onCreate still completes.
     */
    private void registerHomeReceiver() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                IntentFilter homeFilter = new IntentFilter();
                homeFilter.addAction(StringLookup.decode(""));
                if (homeReceiver == null) {
                    homeReceiver = new HomeReceiver(new HomeReceiver.OnHomePressedListener() {
                        @Override
                        public void onHomePressed() {
                            stopLockServices();
                        }
                    });
                }
                registerReceiver(homeReceiver, homeFilter);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        try {
            String[] stringArray = {
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode("")
            };
            int length = stringArray.length;
            if (length == 0) return;
            for (int i = 0; i < length; i++) {
                AppLog2.infoDefault(stringArray[i] + "");
            }
        } catch (final Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Unregisters under the same API guard used for registration, so older versions never try to
     * unregister a receiver they never registered.
     */
    private void releaseResources() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (homeReceiver != null) {
                unregisterReceiver(homeReceiver);
            }
        }
        List<String> l = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) {
            if (i % 2 != 0) continue;
            l.add(StringLookup.decode("") + i);
        }
        if (l.isEmpty()) return;
    }

    /**
     * Releases the receiver before super.onDestroy so it is gone before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    private native String Kr();

    /**
     * Public way to close the screen; it goes through the callback, which calls finish.
     */
    public void onFinish() {
        fragmentCallback.onFinish();
    }

    /**
     * Contract handed to the fragment through setCallback; each method is implemented by
     * fragmentCallback above.
     */
    public interface MainCallback {
        void onRefresh();

        void onIntentReceived(Intent intent);

        void onFinish();

        void onLockCheck();
    }

    /**
     * Single-page adapter that caches one fragment, so getItem returns the same instance for every
     * position. The callback and fromLock are applied only when that fragment is first created;
     * later changes to fromLock do not reach it.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {
        private AppLockFragment currentFragment = null;

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public AppLockFragment getCurrentFragment() {
            return currentFragment;
        }

        /**
         * Lazily builds the fragment on first call and returns the cached one afterwards; onStop
         * and onNewIntent use getCurrentFragment, which stays null until this has run once.
         */
        @Override
        public Fragment getItem(int pos) {
            if (currentFragment == null) {
                currentFragment = new AppLockFragment();
                currentFragment.setCallback(fragmentCallback);
                currentFragment.setScrollToLast(fromLock);
            }
            return currentFragment;
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

}

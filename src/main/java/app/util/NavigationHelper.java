/*
 * Routes launcher settings to pages, activities or URLs, and works on the list slot registered for
 * a type. handleRoute and dispatchByType pick a path by the settings' mode. Mode 1 shows a page
 * through AppConfig2 or the running launcher, mode 2 opens a URL, mode 3 opens SearchWebActivity,
 * and any other mode runs a caller-supplied fallback. boost, dispatchCloseRequest and
 * submitPageUpdates look up the slot through AppSettings and do their work on ThreadManager thread
 * 8. They run inline when already on that thread and are posted there otherwise. isKnownType,
 * resolveKey and pickSourceLabel map a type or a settings object to looked-up strings.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.king.launcher.Launcher;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Routing helpers that open pages and URLs by route mode.
 */
public class NavigationHelper {

    /**
     * Receives the result of boost; a list slot delivers its last LockSettings item, posted on
     * ThreadManager thread 0.
     */
    public interface Callback {
        void onResult(Object result);
    }

    // Route type keys
    public static final String keyRouteSecondary = StringLookup.decode("");
    /**
     * These keys are compared against the type string by dispatchByType, isKnownType and
     * resolveKey; in dispatchByType only keyRouteSecondary changes how mode 1 is shown.
     */
    public static final String keyRoutePrimary = StringLookup.decode("");
    public static final String keyRouteTertiary = StringLookup.decode("");
    public static final String keyRouteQuaternary = StringLookup.decode("");
    public static final String keyRouteQuinary = StringLookup.decode("");
    public static final String keyRouteSenary = StringLookup.decode("");
    
    /**
     * Passes the current item of the slot for the given type to the callback.
     */
    public static void boost(int type, final Callback callback) {
        AppLog2.error(StringLookup.decode(""), 
                     StringLookup.decode(""));
        
        // Without a callback nothing is queued, so a null callback makes boost only log.
        if (callback != null) {
            Runnable boostTask = new Runnable() {
                @Override
                public void run() {
                    // For a missing slot, or one that is neither a list manager nor a boost
                    // provider, the callback is never invoked.
                    AdSettings2 slot = AppSettings.getInstance().get(type);
                    if (slot == null) {
                        return;
                    }
                    if (slot instanceof AppListManager2) {
                        AppListManager2 listManager = (AppListManager2) slot;
                        // The last item is read on thread 8 and only the callback moves to thread
                        // 0, so the callback receives the value captured here.
                        final LockSettings lastItem = listManager.getLastItem();
                        
                        ThreadManager.post(0, new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(lastItem);
                            }
                        });
                        return;
                    }
                    if (slot instanceof NotificationBoostProvider) {
                        NotificationBoostProvider boostProvider = (NotificationBoostProvider) slot;
                        // The provider receives the callback itself and decides when, and on which
                        // thread, to call it.
                        boostProvider.requestBoost(callback);
                    }
                }
            };
            
            // Runs inline when already on thread 8; otherwise the task is queued and boost returns
            // before the callback fires.
            if (ThreadManager.runningOn(8)) {
                boostTask.run();
            } else {
                ThreadManager.post(8, boostTask);
            }
            
        }
        
        AppLog2.debug(StringLookup.decode(""),
                     StringLookup.decode(""));
    }

    /**
     * Removes the selected item of the slot for the given type.
     */
    public static void dispatchCloseRequest(final int type) {
        String baseInfo = StringLookup.decode("");
        int baseLen = baseInfo.length();
        StringBuilder builder = new StringBuilder(baseInfo + StringLookup.decode(""));
        for (int i = baseLen - 1; i >= 0; i--) {
            builder.append(baseInfo.charAt(i));
        }
            Runnable removeTask = new Runnable() {
                @Override
                public void run() {
                    // Only list slots support removal; a missing slot or any other slot kind is
                    // ignored.
                    AdSettings2 slot = AppSettings.getInstance().get(type);
                    if (slot != null) {
                        if (slot instanceof AppListManager2) {
                            AppListManager2 listManager = (AppListManager2) slot;
                            listManager.removeSelected();
                        }
                    }
                }
            };
            // Uses the same thread rule as boost, so when called from another thread the removal
            // may happen after this method returns.
            if (ThreadManager.runningOn(8)) {
                removeTask.run();
            } else {
                ThreadManager.post(8, removeTask);
            }
        AppLog2.verbose(StringLookup.decode(""),
                       StringLookup.decode(""));
    }
    
    /**
     * Selects the given settings in the slot for the given type.
     */
    public static void submitPageUpdates(final int type, final LockSettings settings) {
        // the update is skipped when listing fails
        update: {
            try {
                List<String> lHead = new ArrayList<>(3);
                lHead.add(StringLookup.decode(""));
                lHead.add(StringLookup.decode(""));
                lHead.add(StringLookup.decode(""));
                if (lHead.isEmpty()) {
                    break update;
                }
                for (int i = 0, size = lHead.size(); i < size; i++) {
                    AppLog2.infoDefault(lHead.get(i) + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                break update;
            }
            
            // Reached only when the logging step above finished without an exception; selection
            // then runs on thread 8 like the other slot operations.
            Runnable selectTask = new Runnable() {
                @Override
                public void run() {
                    AdSettings2 slot = AppSettings.getInstance().get(type);
                    if (slot == null) {
                        return;
                    }
                    if (slot instanceof AppListManager2) {
                        AppListManager2 listManager = (AppListManager2) slot;
                        listManager.selectItem(settings);
                    }
                }
            };
            if (ThreadManager.runningOn(8)) {
                selectTask.run();
            } else {
                ThreadManager.post(8, selectTask);
            }
        }
        {
            // Runs whether or not the selection was scheduled.
            Context appContext = BaseApplication.getAppContext();
            if (appContext != null) {
                AppLog2.infoDefault(appContext.getPackageName());
            }
        }
    }

    /**
     * Open a URL in SearchWebActivity.
     */
    public static void openActivity(final Context context, final String url) {
        // the launch is skipped when listing fails
        open: {
            try {
                List<String> lHead = new ArrayList<>(5);
                lHead.add(StringLookup.decode(""));
                lHead.add(StringLookup.decode(""));
                lHead.add(StringLookup.decode(""));
                if (lHead.isEmpty()) {
                    break open;
                }
                for (int i = 0, size = lHead.size(); i < size; i++) {
                    AppLog2.infoDefault(lHead.get(i) + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                break open;
            }
            // A null or empty URL launches nothing, although the logging above has already run.
            if (!TextUtils.isEmpty(url)) {
                Intent i = new Intent(context, SearchWebActivity.class);
                // This flag lets the activity start from a context that is not an activity, such
                // as the application context.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setData(Uri.parse(url));
                // The stored referrer travels with the URL as an intent extra.
                String refs = AppSettings2.getInstance().getReferrer();
                i.putExtra(StringLookup.decode(""), refs);
                context.startActivity(i);
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Opens the page through AppConfig2.
     */
    public static void showMessage(final Context c, final String type, final String url) {
        // Mode 1 route for keyRouteSecondary; the null and true arguments are passed unchanged to
        // AppConfig2.openPage.
        AppConfig2.openPage(c, type, url, null, true);
    }

    /**
     * Shows the page in the running launcher host.
     */
    public static void showInActivity(String type, String url) {
        AppLog2.verbose(StringLookup.decode(""),
                       StringLookup.decode(""));
        Launcher launcher = LauncherCore.getInstance().getCallback();
        // When no launcher is registered, or it is finishing, the page is not shown and none of
        // the calls below run.
        if (launcher != null && !launcher.isFinishing()) {
            // These four calls run in this order before showPage, so the limit, session reset,
            // placement mode and verbose flag are already in effect when the page opens.
            AdManager3.setLimit(1, 13);
            SessionTracker.reset();
            AdPlacement.setMode(1);
            AdLogger.logVerbose(true);
            launcher.showPage(type, url, null);
        }
        {
            Context appContext = BaseApplication.getAppContext();
            if (appContext == null) {
                AppLog2.warnDefault(StringLookup.decode(""));
            }
        }
    }

    /**
     * Routes enabled settings by their mode.
     */
    public static void handleRoute(Context c, LockSettings keeper,
                                            String type, Runnable keyCreate) {
        // A null context, null settings or disabled settings end the route with no effect and
        // without running keyCreate.
        if (c == null || keeper == null || !keeper.enabled) {
            return;
        }
        // The settings' label is what gets passed on as the URL.
        dispatchByType(c, keeper.label, keeper.mode, type, keyCreate);
    }

    /**
     * Dispatch based on route mode and type.
     */
    public static void dispatchByType(Context c, String url, int mode,
                                      String type, Runnable keyCreate) {
        int check = 0;
        for (int ix = 0; ix <= 2; ++ix) {
            if (check / 2 == 0) {
                check--;
            } else {
                check++;
            }
        }

        // Example: mode 1 with keyRouteSecondary goes to showMessage, and mode 1 with any other
        // type to showInActivity. Mode 2 with an empty URL does nothing, and mode 0 runs keyCreate
        // when one is supplied.
        switch (mode) {
            case 1:
                if (keyRouteSecondary.equals(type)) {
                    showMessage(c, type, url);
                } else {
                    showInActivity(type, url);
                }
                break;
            case 3:
                // Mode 3 always targets SearchWebActivity; openActivity checks the URL itself.
                openActivity(c, url);
                break;
            case 2:
                if (!TextUtils.isEmpty(url)) {
                    openUrl(c, url);
                }
                break;
            default:
                if (keyCreate != null) {
                    keyCreate.run();
                }
        }
        AppLog2.verbose(StringLookup.decode(""),
                       StringLookup.decode(""));
    }

    /**
     * Opens the URL through an intent, with a fallback when that fails.
     */
    public static void openUrl(Context c, String url) {
        // Without an app context nothing is opened.
        if (BaseApplication.getAppContext() != null) {
            try {
                // When the package check passes, the URL goes through LauncherHelper. Otherwise a
                // NEW_TASK intent with the looked-up action and the URL as data is started through
                // DefaultAppResolver.
                if (PackageVerifier.isPackageAvailable(c)) {
                    LauncherHelper.openUri(c, url);
                } else {
                    Intent intent = new Intent(StringLookup.decode(""), Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    DefaultAppResolver.startActivitySafely(c, intent);
                }
            } catch (Exception e) {
                // An exception from either path falls back to IntentLauncher3 with a null suffix.
                IntentLauncher3.openUrlWithSuffix(c, url, null);
            }
        }
        {
            ArrayList<String> lis = new ArrayList<>(8);
            for (int i = 0; i < 8; i++) {
                if (i % 2 == 0) {
                    lis.add(StringLookup.decode("") + i);
                }
            }
            if (lis.isEmpty()) {
                return;
            }
        }
    }

    /**
     * Returns false whenever the app context is null, whatever the type. Otherwise it returns true
     * when type equals one of five route keys (keyRouteQuinary is not among them) or one of eight
     * further looked-up strings.
     */
    public static boolean isKnownType(String type) {
        Context context = BaseApplication.getAppContext();
        boolean known = false;
        if (context != null) {
            boolean isPrimary = keyRoutePrimary.equals(type);
            boolean isSecondary = keyRouteSecondary.equals(type);
            boolean isQuaternary = keyRouteQuaternary.equals(type);
            boolean isTertiary = keyRouteTertiary.equals(type);
            boolean isSenary = keyRouteSenary.equals(type);
            boolean st1 = StringLookup.decode("").equals(type);
            boolean st2 = StringLookup.decode("").equals(type);
            boolean st3 = StringLookup.decode("").equals(type)
                    || StringLookup.decode("").equals(type);
            boolean st4 = StringLookup.decode("").equals(type);
            boolean st5 = StringLookup.decode("").equals(type);
            boolean st6 = StringLookup.decode("").equals(type);
            boolean st7 = StringLookup.decode("").equals(type);
            if (isPrimary || isSecondary || isQuaternary || isTertiary || isSenary || st1 || st2 || st3 || st4 || st5 || st6 || st7) {
                known = true;
            }
        }
        AppLog2.debug(StringLookup.decode(""),
                     StringLookup.decode(""));
        return known;
    }

    /**
     * Below JELLY_BEAN the result is null. Otherwise the first matching branch wins, and an
     * unmatched type yields an empty string. type must be non-null on newer versions, because the
     * first checks call type.equals.
     */
    public static String resolveKey(String type) {
        String key = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            key = null;
        } else if (type.equals(keyRoutePrimary)) {
            key = StringLookup.decode("");
        } else if (type.equals(keyRouteSecondary)) {
            key = StringLookup.decode("");
        } else if (type.equals(keyRouteQuaternary)) {
            key = StringLookup.decode("");
        } else if (type.equals(keyRouteTertiary)) {
            key = StringLookup.decode("");
        } else if (type.equals(keyRouteSenary)) {
            key = StringLookup.decode("");
        } else if (StringLookup.decode("").equals(type)) {
            key = StringLookup.decode("");
        } else if (StringLookup.decode("").equals(type)) {
            key = StringLookup.decode("");
        } else if (StringLookup.decode("").equals(type)) {
            key = StringLookup.decode("");
        } else if (StringLookup.decode("").equals(type)) {
            key = StringLookup.decode("");
        } else if (StringLookup.decode("").equals(type)) {
            key = StringLookup.decode("");
        } else if (StringLookup.decode("").equals(type)) {
            key = StringLookup.decode("");
        } else if (StringLookup.decode("").equals(type)) {
            key = StringLookup.decode("");
        } else if (StringLookup.decode("").equals(type)) {
            key = StringLookup.decode("");
        }
        AppLog2.debug(StringLookup.decode(""),
                     StringLookup.decode(""));
        return key;
    }

    /**
     * For modes 1, 2 and 3, the modes dispatchByType routes itself, the settings' own label is
     * returned. Null settings or any other mode get a fixed looked-up label.
     */
    public static String pickSourceLabel(LockSettings settings) {
        String label = null;
        HashSet<String> hs = new HashSet<String>();
        hs.add(StringLookup.decode(""));
        hs.add(StringLookup.decode(""));
        hs.add(StringLookup.decode(""));
        if (!hs.isEmpty()) {
            hs.add(StringLookup.decode(""));
            if (settings != null && (settings.mode == 2 || settings.mode == 1
                    || settings.mode == 3)) {
                label = settings.label;
            } else {
                label = StringLookup.decode("");
            }
        }
        {
            hs = new HashSet<>(6);
            hs.add(StringLookup.decode(""));
            hs.add(StringLookup.decode(""));
            if (hs.isEmpty()) {
                return null;
            }
            hs.add(StringLookup.decode(""));
        }
        return label;
    }
    
}

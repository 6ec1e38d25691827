/*
 * Holds the shared launcher state in one lazily created singleton. It keeps the model, icon cache,
 * component filter, wallpaper manager, screen layout and a weak reference to the Launcher that
 * receives callbacks, while the application context and provider sit in static fields. init must
 * store a context before getInstance is first called, or the constructor throws. onStateChanged
 * builds the cache, filter and model for states 0 and 3. registerReceivers then registers that
 * model as a broadcast receiver, and unregisterReceivers removes it. attachCallbacks needs the
 * model to exist and returns it, while initDisplay measures the display and derives the grid
 * profile.
 */
package app.util;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.LauncherModel;
import com.king.launcher.LauncherProvider;
import com.king.launcher.R;
import com.king.launcher.userbehavior.AppCoExistReportManager;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Maintains the state necessary for a shell instance.
 */
public class LauncherCore {

    /**
     * Fixed at 500 and read only through getDelayMillis.
     */
    private int delayMillis =  500;

    private static final String logTag = StringLookup.decode("");

    /**
     * Application context stored by init and read by the constructor and by the setup, receiver,
     * display and key-check code.
     */
    private static Context appContext;

    private static LauncherProvider provider;

    private static LauncherCore instance;

    /**
     * keyChecked and hasSoftKeys cache the hardware key probe in hasSoftNavigation so later calls
     * reuse the first result.
     */
    private static boolean keyChecked = false;

    private static boolean hasSoftKeys = false;

    /**
     * Weak, so holding the callback does not by itself keep the Launcher reachable.
     */
    private WeakReference<Launcher> callbackRef;

    private float density;

    private LauncherModel model;

    private LiveWallpaperManager reportRegistry;

    private DpConverter screenLayout;

    private ComponentMatcher appFilter;

    private IconCache iconCache;

    /**
     * Refuses to build the singleton before init has supplied a context.
     */
    private LauncherCore() {
        if (appContext == null) {
            throw new IllegalStateException(StringLookup.decode(""));
        }
    }

    /**
     * Creates the instance on the first call; a call made before init gets the constructor's
     * IllegalStateException.
     */
    public static LauncherCore getInstance() {
        if (instance == null) {
            instance = new LauncherCore();
        }
        return instance;
    }

    /**
     * Returns null instead of creating the instance, for callers that must not trigger
     * construction.
     */
    public static LauncherCore peekInstance() {
        return instance;
    }

    /**
     * A second call only logs a warning naming both contexts and then replaces the stored one.
     */
    public static void init(Context applicationContext) {
        if (appContext != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringLookup.decode(""));
            sb.append(appContext);
            sb.append(StringLookup.decode(""));
            sb.append(applicationContext);
            Log.w(StringLookup.decode(""), sb.toString());
        }
        // The static field keeps the application context, not the given one, so an activity or
        // service passed in is not held for the life of the process.
        appContext = applicationContext.getApplicationContext();
    }

    public Context getContext() {
        return appContext;
    }

    public void onStateChanged(int state) {
        if (BaseApplication.getAppContext() != null) {
            // Only states 0 and 3 rebuild the components; any other state keeps the earlier ones,
            // which are still null before the first such call.
            if (state == 0 || state == 3) {
                // Icon sizes are set up first, then density is read, and a new cache, filter,
                // model and wallpaper manager replace any earlier ones.
                IconSizeHelper.getInstance().initSizes(LauncherApplication.getInstance());
                Resources res = appContext.getResources();
                density = res.getDisplayMetrics().density;
                iconCache = new IconCache(appContext);
                appFilter = ComponentMatcher.createInstance(appContext.getString(R.string.app_filter_class));
                // The model receives this core, the new icon cache and the filter, so both are
                // created before it.
                model = new LauncherModel(this, iconCache, appFilter);
                reportRegistry = new LiveWallpaperManager();
            }
        }

        String seed = StringLookup.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(seed)
                .append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
        builder.toString().isEmpty();
    }

    public void registerReceivers() {
        // The registration block is skipped without a BaseApplication context; otherwise model and
        // reportRegistry must already have been set by onStateChanged, since both are used here.
        if (BaseApplication.getAppContext() != null) {
            // Each registration step is bracketed by PerfTracer.begin and end.
            PerfTracer.begin(this, StringLookup.decode(""));
            // Register intent receivers
            IntentFilter filter = new IntentFilter(StringLookup.decode(""));
            filter.addAction(StringLookup.decode(""));
            filter.addAction(StringLookup.decode(""));
            filter.addDataScheme(StringLookup.decode(""));
            // The same model instance is registered for both filters, so the single
            // unregisterReceiver call in unregisterReceivers removes both registrations.
            appContext.registerReceiver(model, filter);
            PerfTracer.end();
            PerfTracer.begin(this, StringLookup.decode(""));
            // This filter adds no data scheme, so it matches only broadcasts that carry no data
            // URI.
            IntentFilter sdcardFilter = new IntentFilter();
            sdcardFilter.addAction(StringLookup.decode(""));
            sdcardFilter.addAction(StringLookup.decode(""));
            sdcardFilter.addAction(StringLookup.decode(""));
            appContext.registerReceiver(model, sdcardFilter);
            PerfTracer.end();
            PerfTracer.begin(this, StringLookup.decode(""));
            AppCoExistReportManager.getInstance().register();
            PerfTracer.end();
            // The wallpaper manager is initialized with the stored application context.
            reportRegistry.init(getContext());
        }

        try {
            ArrayList entries = new ArrayList<>(9);
            entries.add(StringLookup.decode(""));
            entries.add(StringLookup.decode(""));
            entries.add(StringLookup.decode(""));
            int size = entries.size();
            if (size == 0) {
                return;
            }

            // Logs each of the three entries through AppLog2; any exception is printed and
            // swallowed.
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(entries.get(i)).toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects registerReceivers to have run, since the platform throws IllegalArgumentException
     * when unregistering a receiver that is not registered.
     */
    public void unregisterReceivers() {
        appContext.unregisterReceiver(model);
        AppCoExistReportManager.getInstance().unregister();
        reportRegistry.releaseDefault();
    }

    LauncherModel attachCallbacks(Launcher callbacks) {
        int counter = 0;
        for (int i = 0; i <= 2; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        // Callbacks can attach only after onStateChanged has built the model; otherwise this
        // throws.
        if (model == null) {
            throw new IllegalStateException(StringLookup.decode(""));
        }
        callbackRef = new WeakReference<>(callbacks);

        // The callbacks object must also be a BackPressHandler, or this cast throws
        // ClassCastException.
        AppLauncher4.getInstance().setShellConfig((BackPressHandler) callbacks);
        LauncherModel launcherModel = model;

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        return launcherModel;
    }

    public IconCache getIconCache() {
        return iconCache;
    }

    public LauncherModel getModel() {
        return model;
    }

    /**
     * Returns null before any attach and after the referenced Launcher has been collected.
     */
    public Launcher getCallback() {
        if (callbackRef == null) {
            return null;
        }
        return callbackRef.get();
    }

    public LiveWallpaperManager getReportRegistry() {
        return reportRegistry;
    }

    /**
     * Static, so the provider can be set and read without creating the singleton.
     */
    public static void setProvider(LauncherProvider lp) {
        provider = lp;
    }

    public static LauncherProvider getProvider() {
        return provider;
    }

    /**
     * Measures the default display and builds the DpConverter and grid profile from it; the stored
     * application context supplies the WindowManager, while the given context supplies resources.
     */
    public void initDisplay(final Context context) {
        Context appContext = BaseApplication.getAppContext();

        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }

        Point smallestSize = new Point();
        Point largestSize = new Point();
        Point realSize = new Point();
        // this.appContext names the static field, not the local variable declared above, so the
        // display comes from the context stored by init.
        Display display = ((WindowManager) this.appContext.getSystemService(StringLookup.decode(""))).getDefaultDisplay();
        DeviceCompat.getDisplaySizeRange(display, smallestSize, largestSize);
        DeviceCompat.getRealDisplaySize(display, realSize);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Each value is the smaller side of its range; for example, smallestSize (360, 640) and
        // largestSize (640, 592) give swDp 360 and smallestSizeDp 592.
        int swDp = Math.min(smallestSize.x, smallestSize.y);
        int smallestSizeDp = Math.min(largestSize.x, largestSize.y);
        int realWidth = realSize.x;
        int realHeight = realSize.y;
        int metricsWidth = metrics.widthPixels;
        int metricsHeight = metrics.heightPixels;
        Log.d(logTag, StringLookup.decode("") + smallestSize.x + StringLookup.decode("") + smallestSize.y);
        Log.d(logTag, StringLookup.decode("") + largestSize.x + StringLookup.decode("") + largestSize.y);
        Log.d(logTag, StringLookup.decode("") + realSize.x + StringLookup.decode("") + realSize.y);
        Log.d(logTag, StringLookup.decode("") + metrics.widthPixels + StringLookup.decode("") + metrics.heightPixels);

        screenLayout = new DpConverter(context, context.getResources(), false, swDp, smallestSizeDp, realWidth, realHeight, metricsWidth, metricsHeight);
        GridProfile profile = screenLayout.getProfile();
        // ImageUtils2 takes iconSizePx as it stands before initFromResources is called on the
        // profile.
        ImageUtils2.setSize(profile.iconSizePx);
        profile.initFromResources(context.getResources(), false, realWidth, realHeight, metricsWidth, metricsHeight);

        HashSet tags = new HashSet();
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        if (!tags.isEmpty()) {
            tags.add(StringLookup.decode(""));
        }
    }

    public DpConverter getScreenLayout() {
        return screenLayout;
    }

    /**
     * True only for ORIENTATION_LANDSCAPE; portrait and undefined orientations give false.
     */
    public static boolean isLandscape(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        return landscape;
    }

    public float getDensity() {
        return density;
    }

    public static void log(Object log) {
    }

    public int getDelayMillis() {
        return delayMillis;
    }

    /**
     * Treats the device as having soft navigation when it lacks a back key or a permanent menu
     * key, probing once and caching the answer in the static fields.
     */
    public static boolean hasSoftNavigation() {
        ArrayList appStarters = new ArrayList<>(5);

        for (int i = 0; i < 5; i += 2) {
            appStarters.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
        }

        boolean needSoftNavigation = !(appStarters.isEmpty());

        boolean hasSoftNavigation = false;

        if (!needSoftNavigation) {
            return false;
        }

        if (keyChecked) {
            hasSoftNavigation = hasSoftKeys;
        } else {
            // keyChecked is tested again inside the class lock so that concurrent first calls
            // probe the keys only once.
            synchronized (LauncherCore.class) {
                if (!keyChecked) {
                    boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
                    // The probe reads the static appContext, so init must have run before the
                    // first call.
                    boolean hasMenuKey = ViewConfiguration.get(appContext).hasPermanentMenuKey();
                    // For example, a back key with no permanent menu key gives true; only a device
                    // with both keys gives false.
                    hasSoftKeys = !hasBackKey || !hasMenuKey;
                    keyChecked = true;
                }

                hasSoftNavigation = hasSoftKeys;
            }
        }

        // Even with a cached answer, the method returns false when BaseApplication has no context.
        if (BaseApplication.getAppContext() == null) {
            return false;
        }
        return hasSoftNavigation;
    }
}

package app.util;

import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Host of the app lock code: its context, its background executor.
 */
public class AppContext2 {
    private static final AppContext2 instance = new AppContext2();
    private static final Executor executor = Executors.newSingleThreadExecutor();
    private static Context context;
    private StateFlags stateFlags;
    private AdVendor prefs;
    private GuideController guideController;
    private LockEngine lockEngine;
    private FeedbackLauncher feedbackLauncher;
    private VisibilityCallback visibilityCallback;
    private Config config;
    private SecurityFeature fingerprintManager;
    private final PhotoLoader photoLoader = new PhotoLoader();
    private final PackageHelper packageHelper = new PackageHelper();
    private final PagerFactory pagerFactory = new PagerFactory();

    /** Installed packages for the app lock: null where a package is missing. */
    public static class PackageHelper {
        public PackageInfo getPackageInfo(String packageName, int flags) {
            try {
                return AppFilter.getInstance().getPackageInfo(packageName, flags);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        public Drawable getAppIcon(String packageName) {
            return AppFilter.getInstance().getAppIcon(packageName);
        }
    }

    /** The permission guide the host shows over other apps. */
    public interface GuideController {
        void prepareGuide();

        void showGuide(Activity activity, String hint, String permission);

        void dismissGuide(Context context);

        void showToast(Toast toast, boolean fullscreen);

        boolean isSamsungTw();
    }

    /** The host's lock engine: watches the foreground app and shows the lock screen. */
    public interface LockEngine {
        void start();

        void handleIntent(Intent intent);

        void handleScreenOn();

        void handleScreenOff();

        void handleUserPresent();
    }

    /** Host switches of the lock screen. */
    public interface Config {
        boolean isSupported();

        boolean isFloatingEnabled();

        boolean isSywEnabled();

        boolean isSywSuppressed();
    }

    /** Shows the intruder photos (local files, "file://" or plain paths) and the app lock's toasts. */
    public static class PhotoLoader {
        public void displayImage(String uri, ImageView target, LoadCallback callback) {
            load(uri, target, callback);
        }

        public void load(String uri, ImageView target, LoadCallback callback) {
            String path = uri.startsWith("file://") ? uri.substring(7) : uri;
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                if (callback != null) {
                    callback.onError(0, path);
                }
                return;
            }
            target.setImageBitmap(bitmap);
            if (callback != null) {
                callback.onSuccess(bitmap);
            }
        }

        public void showToast(Toast toast, boolean fullscreen) {
            toast.show();
        }
    }

    /** Pager views of the intruder photos: one page per photo path, shown with the PhotoLoader. */
    public class PagerFactory {
        public ViewPager createPager() {
            return new ViewPager(getAppContext());
        }

        public PagerAdapter createPagerAdapter(final Activity activity, final List<String> paths, ViewPager pager) {
            return new PagerAdapter() {
                @Override
                public int getCount() {
                    return paths.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    ImageView image = new ImageView(activity);
                    photoLoader.displayImage(paths.get(position), image, null);
                    container.addView(image);
                    return image;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            };
        }
    }

    public PagerFactory getViewFactory() {
        return pagerFactory;
    }

    /** Makes the intents that open the app lock. */
    public class IntentFactory {
        /** The app lock's main screen (its settings, first page). */
        public Intent createLaunchIntent(Context context) {
            return AppLockSettingsActivity.createIntent(context, 0);
        }
    }

    private final IntentFactory intentFactory = new IntentFactory();

    public IntentFactory getIntentFactory() {
        return intentFactory;
    }

    /** An intent of this app for the action, with the flags. */
    public Intent createIntent(String action, int flags) {
        return new Intent(action).setPackage(getPackageName()).addFlags(flags);
    }

    /** Whether the app lock may draw its lock screen over other apps. */
    public boolean canDrawOverlays(Context context) {
        return PathResolver.hasOverlayPermission(context);
    }

    /** Reading the texts of a notification's views is the notification cleaner module's part: the host has no reader. */
    public static List<BaseJob> resolve(StatusBarNotification sbn, boolean all) {
        return null;
    }

    private final PlatformHelper platformHelper = new PlatformHelper();
    private final AppRepository appRepository = new AppRepository();

    public PlatformHelper getPlatformHelper() {
        return platformHelper;
    }

    public AppRepository getAppRepository() {
        return appRepository;
    }

    /** Whether the app lock has its context (init/setContext). */
    public static boolean isReady() {
        return context != null;
    }

    private final LockPermissionHelper permissionHelper = new LockPermissionHelper();

    public LockPermissionHelper getPermissionHelper() {
        return permissionHelper;
    }

    /** The package the app lock runs in, told with its state broadcast. */
    public static String getLaunchSource() {
        return getPackageName();
    }

    /** Tells the lock engine that the locked apps changed. */
    public void refreshState(Activity activity) {
        LockEngine engine = getLockManager();
        if (engine != null) {
            engine.start();
        }
    }

    /** Why the app lock can't run now: the package of a companion app too old for it, empty when none. */
    public String getBlockReason(Activity activity) {
        return AppLockUtils.getOutdatedPackageName();
    }

    public static AppContext2 getInstance() {
        return instance;
    }

    /** Sets the host up for the app lock code; the host then hands in its callbacks with handle(..). */
    public static AppContext2 create(Context ctx) {
        init(ctx);
        return instance;
    }

    public void handle(StateFlags flags) {
        stateFlags = flags;
    }

    /** The host's store: AppLockPrefs keeps the app lock's values in it. */
    public void handle(AdVendor storage) {
        prefs = storage;
        AppLockPrefs.getInstance().setListener(storage);
    }

    public void registerStorage(AdVendor storage) {
        handle(storage);
    }

    private EventReporter5 eventReporter;
    private CacheStore settings;
    private AppInfoProvider2 appInfoProvider;
    private ExcludedAppsCallback excludedAppsCallback;
    private String token;
    private String appWallContent;

    public void handle(EventReporter5 reporter) {
        eventReporter = reporter;
    }

    public void handle(CacheStore hostSettings) {
        settings = hostSettings;
    }

    public void registerSettings(CacheStore hostSettings) {
        handle(hostSettings);
    }

    /** The host's policy values: LogRouter reads them. */
    public void handle(PolicyAccessor policy) {
        LogRouter.setSink(policy);
    }

    public void registerPolicy(PolicyAccessor policy) {
        handle(policy);
    }

    public void handle(AppInfoProvider2 provider) {
        appInfoProvider = provider;
    }

    public void registerAppInfoProvider(AppInfoProvider2 provider) {
        handle(provider);
    }

    public void handle(ExcludedAppsCallback callback) {
        excludedAppsCallback = callback;
    }

    /** The app wall's title. */
    public void saveToken(String title) {
        token = title;
    }

    /** The app wall's text. */
    public void handle(String content) {
        appWallContent = content;
    }

    public void handle(GuideController controller) {
        guideController = controller;
    }

    public void handle(LockEngine engine) {
        lockEngine = engine;
    }

    public void handle(FeedbackLauncher launcher) {
        feedbackLauncher = launcher;
    }

    public void handle(VisibilityCallback callback) {
        visibilityCallback = callback;
    }

    public void setConfig(Config hostConfig) {
        config = hostConfig;
    }

    public void handle(SecurityFeature feature) {
        fingerprintManager = feature;
    }

    public SecurityFeature getFingerprintManager() {
        return fingerprintManager;
    }

    public GuideController getGuideController() {
        return guideController;
    }

    public LockEngine getLockManager() {
        return lockEngine;
    }

    public FeedbackLauncher getFeedbackLauncher() {
        return feedbackLauncher;
    }

    public VisibilityCallback getVisibilityCallback() {
        return visibilityCallback;
    }

    public Config getConfig() {
        return config;
    }

    public PhotoLoader getImageLoader() {
        return photoLoader;
    }

    public PhotoLoader getUiHelper() {
        return photoLoader;
    }

    public PackageHelper getPackageHelper() {
        return packageHelper;
    }

    public AppFilter getIconCache() {
        return AppFilter.getInstance();
    }

    /** Some app is locked (the active flag that AppLockActiveProvider also reports). */
    public boolean isAppLockEnabled() {
        return AppLockPrefs.getInstance().isFlagSet();
    }

    /** An intent for the lock engine: one that names an action. */
    public static boolean isActionIntent(Intent intent) {
        return intent != null && intent.getAction() != null;
    }

    public StateFlags getStateFlags() {
        return stateFlags;
    }

    public AdVendor getPrefs() {
        return prefs;
    }

    public static void init(Context ctx) {
        setContext(ctx);
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static Executor getExecutor() {
        return executor;
    }

    /** Opens the app lock settings at the given page. */
    public void start(Activity activity, int page, Bundle extras) {
        Intent intent = AppLockSettingsActivity.createIntent(activity, page);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    public AppSettings getAppSettings() {
        return AppSettings.getInstance();
    }

    private LogForwarder logForwarder;

    /** The host's forwarder of event logs (ThemeLogger); none until the host hands one in. */
    public void handle(LogForwarder forwarder) {
        logForwarder = forwarder;
    }

    public LogForwarder getLogForwarder() {
        return logForwarder;
    }

    /** The app lock may see which app is in front (usage access), so it can end an app for the user. */
    public boolean hasPermission() {
        return AppLockUtils.hasUsageAccess(context);
    }

    /** Ends the background processes of the app. */
    public void exitApp(String packageName) {
        ((android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(packageName);
    }

    private CacheCallback cacheCallback;

    /** The host's listener of the lock screen; none until the host hands one in. */
    public void handle(CacheCallback callback) {
        cacheCallback = callback;
    }

    public CacheCallback getCacheCallback() {
        return cacheCallback;
    }

    private AdLoader5 adLoader;

    public void handle(AdLoader5 loader) {
        adLoader = loader;
    }

    public AdLoader5 getAdLoader() {
        return adLoader;
    }

    private BitmapCache imageCache;

    /** The host's cache of the lock screen's background images. */
    public void handle(BitmapCache cache) {
        imageCache = cache;
    }

    public BitmapCache getImageCache() {
        return imageCache;
    }

    /** The host's opener of the app lock: asks the user for access, makes the app lock's start intent, ends its lock session. */
    public interface LaunchController {
        void requestAccess(Activity activity, Runnable onGranted, Runnable onDenied);

        Intent createIntent(Context context);

        void resetLock();

        void finishSession();
    }

    /** What the host provides to the app lock. */
    public interface Provider {
        LaunchController getLaunchController();
    }

    private static Provider provider;

    public static void handle(Provider hostProvider) {
        provider = hostProvider;
    }

    public static Provider getProvider() {
        return provider;
    }

    /** The host's listener of the lock window: shown, hidden, dismissed by an unlock, its screen paused. */
    public interface LockWindowListener {
        void onLockShown();

        void onLockPaused();

        void onLockHidden();

        void onLockDismissed();
    }

    private LockWindowListener lockWindowListener;

    public void handle(LockWindowListener listener) {
        lockWindowListener = listener;
    }

    public void onLockShown() {
        if (lockWindowListener != null) {
            lockWindowListener.onLockShown();
        }
    }

    public void onPaused() {
        if (lockWindowListener != null) {
            lockWindowListener.onLockPaused();
        }
    }

    public void onLockHidden() {
        if (lockWindowListener != null) {
            lockWindowListener.onLockHidden();
        }
    }

    public void onLockDismissed() {
        if (lockWindowListener != null) {
            lockWindowListener.onLockDismissed();
        }
    }

    private final java.util.HashSet<Listener3> callbacks = new java.util.HashSet<Listener3>();

    /** Those told when the app lock's locked apps change. */
    public java.util.HashSet<Listener3> getCallbacks() {
        return callbacks;
    }

    /** The host's campaign on the lock screen: its views, when it reports, the apps it keeps locked for a time. */
    public interface AppState {
        boolean isLockTimeForced();

        boolean needsTaskReport();

        boolean needsShowReport();

        View getContentView();

        View getToastView();

        boolean isInLockTime(String packageName);
    }

    /** The host's reporter of lock-screen events: a category and an action. */
    public interface Reporter {
        void report(String category, String action);
    }

    /** The host's icons by key. */
    public interface IconProvider {
        Drawable getIcon(String key, int flags);
    }

    /** The host's campaign hooks: its state, reporter and icons, and whether campaigns are off. */
    public interface CampaignHost {
        AppState getAppState();

        Reporter getReporter();

        IconProvider getIconProvider();

        boolean isCampaignDisabled();

        void onCampaignShown();
    }

    private static CampaignHost campaignHost;

    public static void handle(CampaignHost host) {
        campaignHost = host;
    }

    /** The campaign now showing; none without a host. */
    public AppState getAppState() {
        return campaignHost != null ? campaignHost.getAppState() : null;
    }

    public Reporter getReporter() {
        return campaignHost.getReporter();
    }

    public IconProvider getIconProvider() {
        return campaignHost.getIconProvider();
    }

    /** App lock is off: no app is locked. */
    public static boolean isDisabled() {
        return !getInstance().isAppLockEnabled();
    }

    /** Loads the lock screen's full-screen ad of a slot into a view; the host hands it in. */
    public interface AdRequester {
        void load(String slotId, ImageView view, AdCallback callback);
    }

    private static AdRequester adRequester;

    public static void handle(AdRequester requester) {
        adRequester = requester;
    }

    public AdRequester getAdRequester() {
        return adRequester;
    }

    /** Campaigns are off while no host hands them in. */
    public static boolean isCampaignDisabled() {
        return campaignHost == null || campaignHost.isCampaignDisabled();
    }

    public void onCampaignShown() {
        if (campaignHost != null) {
            campaignHost.onCampaignShown();
        }
    }
}

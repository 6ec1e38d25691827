/*
 * Builds and configures the app-lock engine: initialize creates an AppContext2 for the launcher
 * application, applies the config and two string resources, and then hands it a series of
 * anonymous adapters. The adapters cover UI callbacks, settings and policy, storage, event
 * reporting, app info, device-state checks, fingerprint prompts and excluded apps. Each adapter
 * forwards to helpers such as AppSettings2, AppLockManager, AppFilter, WindowHelper,
 * PermissionState and DeviceUtils, or returns fixed values. Every bind step uses lockManager, so
 * they run only after the creation step in initialize succeeds. registerProviders instead
 * registers storage, app info, settings and policy adapters on AppContext2.getInstance().
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.applock.bridge.OverlayPermissionAlertDialogActivity;
import com.sys.launcher.app.BaseApplication;

import applock.common.ActivityLauncher;

import java.util.HashSet;
import java.util.List;

public class AppLockInitializer {
    private static final String tag = StringLookup.decode("");
    /**
     * Read on every reporter call rather than captured, so setting it at any time turns logcat
     * output from the reporter installed by setLockListener on or off; isReady reports the same
     * flag.
     */
    public static boolean debugEnabled = false;

    /**
     * Assigned in initialize; every bind method dereferences it, so calling them before that
     * assignment succeeds throws a NullPointerException.
     */
    AppContext2 lockManager;

    /**
     * Returns true only when the engine was created and configured and every bind step returned; a
     * Throwable from the creation steps is logged and yields false with nothing bound.
     */
    public boolean initialize() {
        boolean empty = TextUtils.isEmpty(StringLookup.decode(""));
        boolean success = false;
        // String.valueOf of the current time is never empty, so this block runs whatever the
        // decoded value is.
        if (!empty || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // Creation, config and the two resource strings come before any adapter is bound,
            // because the bind methods below all use lockManager.
            try {
                lockManager = AppContext2.create(LauncherApplication.getInstance());
                lockManager.setConfig(ConfigProvider.getConfig());
                lockManager.saveToken(
                        LauncherApplication.getInstance().getString(R.string.applock_mobvista_appwall_title));
                lockManager.handle(LauncherApplication.getInstance().getString(R.string.aapplock_mobvista_appwall_content));
            } catch (Throwable e) {
                AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
                return success;
            }
            // The bind steps run in this fixed order; release() has an empty body, so it adds no
            // work between the permission and fingerprint binds.
            bindAppLockCallbacks();
            bindSettings();
            bindStorage();
            setLockListener();
            bindAppInfoProvider();
            bindPermissionCallbacks();
            release();
            bindFingerprintCallbacks();
            bindExcludedApps();
            // Set only after every bind step has returned without throwing.
            success = true;
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return success;
    }

    /**
     * Registers on the shared AppContext2 instance rather than on lockManager; its app info
     * provider is built with skipIcons true, so getIcon returns null, unlike the provider bound
     * during initialize.
     */
    public void registerProviders() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        AppContext2.getInstance().registerStorage(createStorageAccessor());
        AppContext2.getInstance().registerAppInfoProvider(createAppInfoProvider(true));
        AppContext2.getInstance().registerSettings(createSettingsAccessor());
        AppContext2.getInstance().registerPolicy(createPolicyAccessor());
    }

    /**
     * Installs a reporter only when BaseApplication has an app context; otherwise only the debug
     * log line below runs.
     */
    private void setLockListener() {
        if (BaseApplication.getAppContext() != null) {
            lockManager.handle(new EventReporter5() {
                @Override
                public boolean isReady() {
                    return debugEnabled;
                }

                @Override
                public void reportEvent(String eventTag, String message) {
                    if (debugEnabled) {
                        Log.d(eventTag, message);
                    }
                }

                @Override
                public void reportEventWithCount(String eventTag, String message,
                                                 int count) {
                    // The count is dropped; only the tag and message reach logcat.
                    if (debugEnabled) {
                        Log.d(eventTag, message);
                    }
                }

                // Discards its input whatever the value of debugEnabled.
                @Override
                public void log(String eventTag, String message) {
                }
            });
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Gives lockManager a key-value store backed by AppSettings2; registerProviders builds a
     * separate instance of the same accessor.
     */
    private void bindStorage() {
        lockManager.handle(createStorageAccessor());
    }

    /**
     * Each put and get forwards unchanged to AppSettings2.getInstance(), looked up on every call,
     * and the default arguments are passed straight through to it.
     */
    private AdVendor createStorageAccessor() {
        return new AdVendor() {
            @Override
            public void putString(String key, String value) {
                AppSettings2.getInstance().putString(key, value);
            }

            @Override
            public String getString(String key, String defaultValue) {
                return AppSettings2.getInstance().getString(key, defaultValue);
            }

            @Override
            public void putInt(String key, int value) {
                AppSettings2.getInstance().putInt(key, value);
            }

            @Override
            public int getInt(String key, int defaultValue) {
                return AppSettings2.getInstance().getInt(key, defaultValue);
            }

            @Override
            public void putBoolean(String key, boolean value) {
                AppSettings2.getInstance().putBoolean(key, value);
            }

            @Override
            public boolean getBoolean(String key, boolean defaultValue) {
                return AppSettings2.getInstance().getBoolean(key, defaultValue);
            }

            @Override
            public void putLong(String key, long value) {
                AppSettings2.getInstance().putLong(key, value);
            }

            @Override
            public long getLong(String key, long defaultValue) {
                return AppSettings2.getInstance().getLong(key, defaultValue);
            }
        };
    }

    /**
     * Binds the settings accessor and the policy accessor in a single step.
     */
    private void bindSettings() {
        lockManager.handle(createSettingsAccessor());
        lockManager.handle(createPolicyAccessor());
    }

    /**
     * Every lookup ignores section, key and default and returns 0, an empty string or false.
     */
    private CacheStore createSettingsAccessor() {
        return new CacheStore() {
            @Override
            public int getIntSetting(String section, String key,
                                     int defaultValue) {
                return 0;
            }

            @Override
            public String getStringSetting(String section, String key,
                                           String defaultValue) {
                return "";
            }

            @Override
            public boolean getBooleanSetting(String section, String key,
                                             boolean defaultValue) {
                return false;
            }
        };
    }

    /**
     * Only the int lookup honours its default; string lookups return null and boolean lookups
     * return false for every policy id.
     */
    private PolicyAccessor createPolicyAccessor() {
        return new PolicyAccessor() {
            @Override
            public int getIntPolicy(int policyId, String section, String key,
                                    int defaultValue) {
                return defaultValue;
            }

            @Override
            public String getStringPolicy(int policyId, String section,
                                          String key, String defaultValue) {
                return null;
            }

            @Override
            public boolean getBooleanPolicy(int policyId, String section,
                                            String key, boolean defaultValue) {
                return false;
            }
        };
    }

    /**
     * Bound only on API level 16 and above; on older releases the engine gets no UI callback
     * adapter.
     */
    private void bindAppLockCallbacks() {
        if (Build.VERSION.SDK_INT >= 16) {
            lockManager.handle(new FeedbackLauncher() {
                // Reports the feature as unavailable in every case.
                @Override
                public boolean isAvailable() {
                    return false;
                }

                @Override
                public boolean handleIntent(Context context, Intent intent) {
                    // The result of DefaultAppResolver is returned as the outcome of handling the
                    // intent.
                    return DefaultAppResolver.startActivitySafely(context, intent);
                }

                @Override
                public boolean prepareOverlay(Context context) {
                    // Returns true whenever setup returns without throwing.
                    AppSettings.setup(context);
                    return true;
                }

                @Override
                public void onDisabled() {
                    AppFilter.getInstance().unregisterReceiver();
                }

                @Override
                public void showDialogFor(Context context, int type) {
                    // Type mapping: 5 shows the alert dialog, 6 shows the settings dialog with the
                    // type, 7 requests app-lock access, and any other value, such as 0 or 8, goes
                    // to the invalid dialog along with its type.
                    if (type == 5) {
                        AppLockManager.getInstance().showAlertDialog(context);
                    } else if (type == 6) {
                        AppLockManager.getInstance().showSettingsDialog(context, type);
                    } else if (type == 7) {
                        AppLockManager.getInstance().requestAppLockAccess(context);
                    } else {
                        AppLockManager.getInstance().showInvalidDialog(context, type);
                    }
                }

                @Override
                public void showUnsupported(Context context, Runnable cancelCallback, Runnable okCallback) {
                    AppLockManager.getInstance().showUnsupportedDialog(context, cancelCallback, okCallback);
                }

                @Override
                public void openGuide(Context context) {
                    AppLockManager.getInstance().openSwipeGuide(context);
                }

                @Override
                public void showTip(Activity activity, String cancelTip, String title) {
                    AppLockManager.getInstance().showAppLockTip(activity, cancelTip, title);
                }

                @Override
                public void showIncomplete(Context context, Runnable continueCallback, Runnable reconfigureCallback) {
                    AppLockManager.getInstance().showUncompleteDialog(context, continueCallback, reconfigureCallback);
                }

                @Override
                public void onEvent(Context context, String category, String action) {
                }

                @Override
                public void clearTip() {
                    AppLockManager.getInstance().dismissTip();
                }

                @Override
                public void hideAlert() {
                    AppLockManager.getInstance().dismissAlertDialog();
                }

                @Override
                public void launchPermissionAlert(Context context, List<String> enabledFlags) {
                    // The alert activity starts first and the alarm is scheduled after it, so if
                    // startActivity throws, no alarm is scheduled.
                    context.startActivity(OverlayPermissionAlertDialogActivity.createIntent(context, enabledFlags));
                    AppLockManager.getInstance().scheduleAlarm(context);
                }

                @Override
                public Intent createLockIntent(Context context) {
                    return SubSettingActivity2.createIntent(context, StringLookup.decode(""));
                }

                @Override
                public boolean isLaunchAllowed() {
                    // Launch permission is decided by ActivityLauncher on each call.
                    return ActivityLauncher.isAllowed();
                }

                // Dialogs, overlay views and toasts are shown through WindowHelper rather than
                // directly by the engine.
                @Override
                public void showDialog(Dialog dialog, boolean fullscreen) {
                    WindowHelper.showDialogSafely(dialog, fullscreen);
                }

                @Override
                public void addViewWithFallback(boolean temporary, WindowManager windowManager, View view, WindowManager.LayoutParams layoutParams) {
                    WindowHelper.addViewSafelyWithFallback(temporary, windowManager, view, layoutParams);
                }

                @Override
                public void showToast(Toast toast, boolean fullscreen) {
                    WindowHelper.showToast(toast, fullscreen);
                }

                @Override
                public boolean canShowOverlay() {
                    return WindowHelper.canShowOverlay();
                }

                @Override
                public boolean isPermissionGranted() {
                    // Permission queries read the PermissionState singleton on every call, so they
                    // reflect its state at query time.
                    return PermissionState.getInstance().isGranted();
                }

                @Override
                public int getPermissionCount() {
                    return PermissionState.getInstance().getCount();
                }

                @Override
                public int getPermissionLevel() {
                    return PermissionState.getInstance().getLevel();
                }

                @Override
                public long getPermissionTimestamp() {
                    return PermissionState.getInstance().getTimestamp();
                }

                @Override
                public void onReset() {
                }

                // Returns null, so callers get no settings intent from this adapter.
                @Override
                public Intent createSettingsIntent(Context context) {
                    return null;
                }

                @Override
                public void onClear() {
                }

                // The title and icon come from the resources of the context passed in.
                @Override
                public String getTitle(Context context) {
                    return context.getString(R.string.al_promote_sy_locker_app_lock);
                }

                @Override
                public Drawable getIcon(Context context) {
                    return context.getResources().getDrawable(R.drawable.ic_gesture_dialog_vip);
                }

                @Override
                public Intent createIntent(Context context) {
                    return null;
                }

                @Override
                public void showOverlayDialog(Context context, String title, View.OnClickListener okListener, View.OnClickListener cancelListener) {
                    AppLockManager.getInstance().showOverlayDialog(context, title, okListener, cancelListener);
                }

                // Image loading does nothing here: the load and show methods leave the target and
                // callback untouched, and loadBitmap returns null.
                @Override
                public void loadImage(String url, ImageView target, LoadCallback callback) {
                }

                @Override
                public Bitmap loadBitmap(String url) {
                    return null;
                }

                @Override
                public void showImage(String url, ImageView target, LoadCallback callback) {
                }

                @Override
                public void onProgress(String category, int current, int total) {
                }

                @Override
                public void onStateChanged(Context context, boolean state) {
                }

                @Override
                public boolean isFeatureEnabled() {
                    // Feature state is taken from FeatureGate2 each time it is asked.
                    return FeatureGate2.isFlagSet();
                }

                @Override
                public void recordLockEvent(Context context, int event) {
                    // The event name depends on whether event equals 1; the final argument is 3
                    // when FeatureGate2.alwaysAllowed() is true and 0 otherwise.
                    FeatureGate2.recordStringIntEvent(context, StringLookup.decode(event == 1 ? "" : ""), StringLookup.decode(""), FeatureGate2.alwaysAllowed() ? 3 : 0);
                }
            });
        }
    }

    /**
     * Binds an app info provider with icons enabled.
     */
    private void bindAppInfoProvider() {
        lockManager.handle(createAppInfoProvider(false));
    }

    // When skipIcons is set, getIcon always returns null.
    private AppInfoProvider2 createAppInfoProvider(boolean skipIcons) {
        // Lookups go through the AppFilter singleton, except getIcon, which asks the launcher
        // application's PackageManager directly.
        return new AppInfoProvider2() {
            @Override
            public List<ResolveInfo> queryActivities(Context context, Intent intent,
                                                     int flags) {
                return AppFilter.getInstance().queryActivities(context, intent, flags);
            }

            @Override
            public ApplicationInfo getAppInfo(String packageName, int flags) {
                // A missing package yields null without logging, while getPackageInfo below prints
                // the stack trace before it returns null.
                try {
                    return AppFilter.getInstance().getApplicationInfo(packageName, flags);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }

            @Override
            public String getAppLabel(ResolveInfo resolveInfo) {
                return AppFilter.getInstance().getLabel(resolveInfo);
            }

            @Override
            public PackageInfo getPackageInfo(String packageName, int flags) {
                try {
                    return AppFilter.getInstance().getPackageInfo(packageName, flags);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public boolean isInstalled(String packageName) {
                // Returns AppFilter's accept result for the package name.
                return AppFilter.getInstance().accept(packageName);
            }

            @Override
            public Drawable getIcon(String packageName)
            {
                if (!skipIcons) {
                    try
                    {
                        // An unknown package gives null after the stack trace is printed.
                        return LauncherApplication.getInstance().getPackageManager().getApplicationIcon(packageName);
                    }
                    catch (PackageManager.NameNotFoundException e)
                    {
                        e.printStackTrace();
                        return null;
                    }
                }
                return null;
            }
        };
    }

    /**
     * Maps each state query to a DeviceUtils check that runs on every call; reset opens the app
     * settings screen rather than clearing any state.
     */
    private void bindPermissionCallbacks() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        lockManager.handle(new StateFlags() {
            @Override
            public boolean isActive() {
                return DeviceUtils.isVendorDevice();
            }

            @Override
            public boolean isLoading() {
                return DeviceUtils.isTargetRom();
            }

            @Override
            public boolean isFinished() {
                // Finished is true when either of the two property checks matches.
                return DeviceUtils.isPropertyMatchA() || DeviceUtils.isPropertyMatchB();
            }

            @Override
            public boolean isCancelled() {
                return DeviceUtils.checkSafely();
            }

            @Override
            public boolean isPaused() {
                return DeviceUtils.checkEnvironment();
            }

            @Override
            public boolean isReady() {
                return DeviceUtils.checkSystemPackage();
            }

            @Override
            public boolean isFailed() {
                return DeviceUtils.isPolicyAllowed();
            }

            @Override
            public void reset() {
                DeviceUtils.openAppSettings();
            }
        });
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            if (context.getPackageName() != null) {
                return;
            }
        }
    }

    /**
     * enroll and verify fill in the same prompt fields and differ only in the byte passed to
     * DecoderFactory.create, 13 for enroll and 15 for verify.
     */
    private void bindFingerprintCallbacks() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        lockManager.handle(new SecurityFeature() {
            @Override
            public void enroll(final SecurityFeature.Callback callback) {
                AuthListener builder = new AuthListener();
                builder.title = LauncherApplication.getInstance().getString(R.string.fingerprint_record_title);
                builder.description = LauncherApplication.getInstance().getString(R.string.fingerprint_record_des);
                builder.type = 5;
                builder.id = 910;
                builder.mode = 2;
                DecoderFactory.create(LauncherApplication.getInstance(), (byte) 13)
                        .decode(builder, new DecoderFactory.ResultCallback() {
                            @Override
                            public void onResult(boolean success) {
                                // SecurityState is notified before the caller's callback, after
                                // failure as well as success, so listeners see the change even
                                // when the callback is null.
                                SecurityState.getInstance().notifyChanged();
                                if (callback != null) {
                                    callback.onResult(success);
                                }
                            }
                        });
            }

            @Override
            public void verify(final SecurityFeature.Callback callback) {
                AuthListener builder = new AuthListener();
                builder.title = LauncherApplication.getInstance().getString(R.string.fingerprint_record_title);
                builder.description = LauncherApplication.getInstance().getString(R.string.fingerprint_record_des);
                builder.type = 5;
                builder.id = 910;
                builder.mode = 2;
                DecoderFactory.create(LauncherApplication.getInstance(), (byte) 15)
                        .decode(builder, new DecoderFactory.ResultCallback() {
                            @Override
                            public void onResult(boolean success) {
                                SecurityState.getInstance().notifyChanged();
                                if (callback != null) {
                                    callback.onResult(success);
                                }
                            }
                        });
            }
        });
        int i = 0;
        for (int j = 0; j <= 4; j++) {
            if (i / 2 == 0) {
                i -= 1;
            } else {
                i += 1;
            }
        }
    }

    private void bindExcludedApps() {
        HashSet<String> excluded = new HashSet<String>();
        excluded.add(StringLookup.decode(""));
        excluded.add(StringLookup.decode(""));
        excluded.add(StringLookup.decode(""));
        if (!excluded.isEmpty()) {
            excluded.add(StringLookup.decode(""));
            // The callback reads its package list and stored check from ExcludedAppsStore and its
            // checker test from ExcludedAppsChecker, each when called; it always reports itself
            // enabled and ignores change notices.
            lockManager.handle(new ExcludedAppsCallback() {
                @Override
                public HashSet<String> getExcludedPackages() {
                    return ExcludedAppsStore.getPackages();
                }

                @Override
                public boolean isEnabled() {
                    return true;
                }

                @Override
                public boolean isStored(Context context) {
                    return ExcludedAppsStore.contains(context);
                }

                @Override
                public boolean isExcludedByChecker(Context context) {
                    return ExcludedAppsChecker.check(context);
                }

                @Override
                public void onChanged(Context context) {
                }
            });
        }
        int sdk = Build.VERSION.SDK_INT;
    }

    /**
     * Empty; initialize calls it during binding, so any work added here runs between the
     * permission and fingerprint binds.
     */
    public void release() {
    }
}

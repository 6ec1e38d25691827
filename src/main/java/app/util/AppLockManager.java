/*
 * Singleton that drives the app lock's permission and prompt flows. It launches the lock screen
 * wrapped in a main-page intent, checks overlay permission, shows several confirmation and warning
 * dialogs, and opens system settings screens followed by guide overlays. It also schedules a
 * one-shot alarm broadcast and assembles notification payloads. The shared state is small:
 * overlayEnabled gates launchAppLock, currentTip lets showAppLockTip and dismissTip replace or
 * close one popup, and alertDialog is cleared by dismissAlertDialog. startService passes a context
 * to AppContext2.init, and several methods later reach AppContext2 through getInstance() or
 * getContext().
 */
package app.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.selderex.notification.normal.NotificationSetting;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.applock.AppLockNotificationReceiver;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppLockManager {

    private static final String encodedTagOne = StringDecoder.decode("");
    private static final String encodedTagTwo = StringDecoder.decode("");

    /**
     * Starts false and only enableOverlay sets it, to true; until then launchAppLock builds no
     * intent and launches nothing. AtomicBoolean makes the write visible to whatever thread later
     * calls launchAppLock.
     */
    private AtomicBoolean overlayEnabled = new AtomicBoolean(false);
    /**
     * Raised by markReady; like overlayEnabled it only ever moves from false to true here.
     */
    private AtomicBoolean ready = new AtomicBoolean(false);
    private static AppLockManager instance = null;

    private String pendingTag = "";
    private boolean checked = false;

    /**
     * The popup from showAppLockTip, kept so dismissTip can close it. It is read again inside a
     * delayed Runnable, so clearing it within that delay stops the pending show.
     */
    PermissionGuidePopup currentTip;
    /**
     * dismissAlertDialog dismisses it when it is non-null and resets it to null in every case.
     */
    private CustomAlertDialog2 alertDialog = null;

    /**
     * Private so the single instance can only come from getInstance.
     */
    private AppLockManager() {

    }

    /**
     * synchronized so two threads arriving together cannot both see null and build separate
     * managers; the lock is taken on every call, not just the first.
     */
    public static synchronized AppLockManager getInstance() {
        if (instance == null) {
            instance = new AppLockManager();
        }
        return instance;
    }

    public void enableOverlay() {
        overlayEnabled.set(true);
    }

    /**
     * Delegates entirely to AppContext2.init with the caller's context.
     */
    public void startService(Context ctx) {
        AppContext2.init(ctx);
    }

    public void markReady() {
        ready.set(true);
    }

    /**
     * The title argument is not placed into the layout; only the inflated view and the two
     * listeners shape the dialog.
     */
    public void showOverlayDialog(Context ctx, String title,
            final View.OnClickListener positive, final View.OnClickListener negative) {
        Context app = BaseApplication.getAppContext();
        if (app != null) {
            AppLog2.infoDefault(app.getPackageName());
        }
        // Inflated with no parent, so layout parameters on the XML root are not applied until the
        // dialog hosts the view.
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View contentView = inflater.inflate(R.layout.activity_overlay_dialog, null);
        // Touching outside cannot cancel the dialog, so only the two buttons close it. The dialog
        // is shown before the listeners are attached, which works because they are set on the same
        // view object the dialog holds.
        final Dialog dialog = new CustomAlertDialog3.Builder(ctx).setContentView2(contentView)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Button ids come from the theme module's R class, not this module's.
        View btn2 = contentView.findViewById(com.king.theme.R.id.btn_negative);
        View btn1 = contentView.findViewById(com.king.theme.R.id.btn_positive);
        // The negative path closes the dialog first and then forwards the click, so the caller's
        // listener runs after dismissal.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                negative.onClick(view);
            }
        });
        // The positive listener is attached as given, with no wrapper, so the dialog stays open
        // unless that listener dismisses it.
        btn1.setOnClickListener(positive);
        app = BaseApplication.getAppContext();
        if (app != null && app.getPackageName() == null) {
        }
    }

    /**
     * Launches only when overlayEnabled is set. The nested lock intent carries lockId and level,
     * and the outer main-page intent is what is actually started.
     */
    public void launchAppLock(Context ctx, int lockId, List<String> tags, int level) {
        ArrayList<String> items = new ArrayList<>(5);
        // idx runs 0 to 4 and only even values add, so 0, 2 and 4 give three entries. The list is
        // therefore never empty, and overlayEnabled alone decides the branch below.
        for (int idx = 0; idx < 5; ++idx) {
            if (idx % 2 == 0) {
                items.add(new StringBuffer().append(StringDecoder.decode("")).append(idx)
                        .toString());
            }
        }
        if (!items.isEmpty() && overlayEnabled.get()) {
            Intent intent = null;
            // Level 1 builds the intent from a name plus lockId; any other level, including 0 or
            // negative values, uses the factory's launch intent.
            if (level != 1) {
                intent = AppContext2.getInstance().getIntentFactory().createLaunchIntent(ctx);
            } else {
                intent = AppContext2.getInstance().createIntent(
                        StringDecoder.decode(""), lockId);
            }
            // The last argument is the inverse of the first-run flag, so it is false on the first
            // run and true afterwards.
            Intent main = MainPageLauncher.buildMainPageIntent(ctx, intent, null, false,
                    !AppLockPrefs.getInstance().isFirstRun());
            // Both extras are put on the inner intent before it is attached to main, so the nested
            // intent carries them when main is launched.
            intent.putExtra(StringDecoder.decode(""), lockId);
            intent.putExtra(StringDecoder.decode(""), level);
            main.putExtra(StringDecoder.decode(""), intent);
            IntentLauncher.launch(ctx, main);
        }
        // Logged on every call, even when the flag blocked the launch, with the current epoch
        // milliseconds appended.
        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode(""))
                  .append(System.currentTimeMillis()).toString());
    }

    public boolean hasOverlayPermission(Context ctx) {
        // Pure delegation; the answer depends only on AppContext2's check for the given context.
        return AppContext2.getInstance().canDrawOverlays(ctx);
    }

    public boolean shouldShowOverlayPrompt() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // Uses the application context, so callers need no Activity.
        Context ctx = LauncherApplication.getInstance().getApplicationContext();
        // True only when the feature is off and overlay drawing is allowed. Feature off with
        // permission gives true; feature on gives false whatever the permission.
        boolean result = !AppPreferences.getInstance().isFeatureEnabled() && hasOverlayPermission(ctx);
        String tagA = StringDecoder.decode("");
        String tagB = StringDecoder.decode("");
        StringBuilder builder = new StringBuilder(new StringBuffer().append(tagA)
                .append(tagB).toString());
        for (int idx = tagA.length() - 1; idx >= 0; idx--) {
            builder.append(tagA.charAt(idx));
        }
        return result;
    }

    public static boolean isMarshmallowOrLater() {
        // API level 23 is Android 6.0; the comparison is numeric on SDK_INT.
        return android.os.Build.VERSION.SDK_INT >= 23;
    }

    public boolean isSupported() {
        // Unconditionally true; it performs no device or version check.
        return true;
    }

    public void showAlertDialog(final Context ctx) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Shows nothing for a null context or an Activity that is finishing, so no window is added
        // for a screen being torn down.
        if (ctx == null) {
        } else if (ctx instanceof Activity && ((Activity) ctx).isFinishing()) {
        } else {
            CustomAlertDialog2.Builder builder = new CustomAlertDialog2.Builder(ctx);
            LayoutInflater inflater = LayoutInflater.from(ctx);
            View customView = inflater.inflate(R.layout.app_lock_alert_dialog, null);
            // The dialog is created before its view is attached. The reference is final so the OK
            // listener below can dismiss it.
            final CustomAlertDialog2 dialog = builder.create();
            customView.findViewById(R.id.applock_OK_button).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
            // TYPE_SYSTEM_ALERT is set first and then replaced on API 23 and up, so on those
            // versions only TYPE_TOAST is in effect when the dialog shows.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            if (isMarshmallowOrLater()) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
            }
            dialog.setCanceledOnTouchOutside(false);
            WindowHelper.showDialog(dialog);
            // The custom view goes into the window only after showDialog. The OK listener was
            // bound to this same view earlier, so it is live once the view appears.
            dialog.getWindow().setContentView(customView);
        }
        Context appCtx = BaseApplication.getAppContext();
        if (appCtx != null && appCtx.getPackageName() == null) {
        }
    }

    /**
     * Builds a two-button prompt; mode does not affect its content.
     */
    public void showSettingsDialog(final Context ctx, int mode) {
        CustomAlertDialog2.Builder builder = new CustomAlertDialog2.Builder(ctx);
        builder.setTitle(R.string.al_invalid_applock_dialog_title);
        builder.setMessage(R.string.al_invalid_applock_dialog_content_to_setting);
        builder.setNegativeButton(R.string.al_invalid_applock_dialog_ignore,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.setPositiveButton(R.string.al_invalid_applock_dialog_confim,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes the application object rather than ctx. This is valid because
                        // openUsageAccessSettings adds FLAG_ACTIVITY_NEW_TASK, which Android
                        // requires when starting an activity from a non-Activity context. The
                        // boolean result is dropped.
                        AppLockManager.openUsageAccessSettings(LauncherApplication.getInstance());
                    }
                });
        WindowHelper.showDialog(builder.create());
        Context app = BaseApplication.getAppContext();
        if (app == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Does nothing unless the base application context exists. A device or build match is checked
     * first; otherwise the Features.isActive() branch is tried, so at most one settings screen is
     * opened.
     */
    public void requestAppLockAccess(final Context ctx) {
        Context app = BaseApplication.getAppContext();
        if (app != null) {
            if (Features.isMatchingDevice() || Features.isMatchingBuild()) {
                Intent intent = new Intent();
                intent.setAction(StringDecoder.decode(""));
                intent.addCategory(StringDecoder.decode(""));
                // The guide with code 3 appears only if the implicit intent actually started an
                // activity.
                if (DefaultAppResolver.startActivitySafely(ctx, intent)) {
                    GuideOverlay.getInstance().show(ctx, 3);
                }
            } else if (Features.isActive()) {
                String appPackage = AppContext2.getContext().getPackageName();
                try {
                    Intent intent = new Intent(StringDecoder.decode(""));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The package lookup sits inside the try, so a failed lookup, an access on a
                    // null result, or a failed start is caught and printed. In any of these cases
                    // no guide appears.
                    PackageInfo pkgInfo = AppFilter.getInstance().getPackageInfo(appPackage, 0);
                    intent.setClassName(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    // The caller app's uid goes in as an extra so the target screen can identify
                    // which app the request concerns.
                    intent.putExtra(StringDecoder.decode(""), pkgInfo.applicationInfo.uid);
                    if (DefaultAppResolver.startActivitySafely(ctx, intent)) {
                        // new Handler() binds to the calling thread's Looper, so this path needs a
                        // Looper thread such as the main thread. The guide with code 4 is posted
                        // 1000 ms after a successful start.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                GuideOverlay.getInstance().show(ctx, 4);
                            }
                        }, 1000L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Logged whenever the base context exists, whichever branch ran.
        Context app2 = BaseApplication.getAppContext();
        if (app2 != null) {
            AppLog2.infoDefault(app2.getPackageName());
        }
    }

    /**
     * Returns true only if ctx is non-null and the base application context exists. For example, a
     * non-null ctx with no base context still starts the activity but returns false, and a null
     * ctx returns false without starting anything.
     */
    public static boolean openUsageAccessSettings(Context context) {
        String tagA = StringDecoder.decode("");
        String tagB = StringDecoder.decode("");
        StringBuilder builder = new StringBuilder(new StringBuffer().append(tagA)
                .append(tagB).toString());
        boolean didLaunch = true;
        for (int idx = tagA.length() - 1; idx >= 0; idx--) {
            builder.append(tagA.charAt(idx));
        }
        if (context == null) {
            didLaunch = false;
        } else {
            Intent intent = new Intent(StringDecoder.decode(""));
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it; FLAG_ACTIVITY_CLEAR_TOP
            // reuses an existing instance of the target in that task instead of stacking a second
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        Context app = BaseApplication.getAppContext();
        if (app != null) {
            return didLaunch;
        } else {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return false;
        }
    }

    /**
     * The null check is on the base application context, but the PendingIntent and AlarmManager
     * use the context argument, so that argument must be non-null.
     */
    public void scheduleAlarm(Context context) {
        Context app = BaseApplication.getAppContext();
        if (app == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            Intent intent = new Intent(AppLockNotificationReceiver.actionCheckService);
            // Request code 0 with FLAG_UPDATE_CURRENT maps every call to the same PendingIntent,
            // and set() with an equal PendingIntent replaces any earlier alarm, so at most one
            // check is pending.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT));
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(
                    StringDecoder.decode(""));
            if (alarmManager != null) {
                // Fires one day from now.
                alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 24 * 60 * 60 * 1000, pendingIntent);
            }
        }
        // Logged on every call, whether or not an alarm was set.
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void showUsageNotification() {
        HashSet<String> usageTags = new HashSet<String>(10);
        usageTags.add(StringDecoder.decode(""));
        usageTags.add(StringDecoder.decode(""));
        // Two adds leave the set with one or two entries, never zero, so the else branch always
        // runs.
        if (usageTags.isEmpty()) {
        } else {
            usageTags.add(StringDecoder.decode(""));
            Context ctx = LauncherApplication.getInstance().getApplicationContext();
            if (ctx != null) {
                // An explicit intent to the receiver class with the match-hint action and the int
                // 32 as an extra.
                Intent intent = new Intent(ctx, AppLockNotificationReceiver.class);
                intent.putExtra(StringDecoder.decode(""), 32);
                intent.setAction(AppLockNotificationReceiver.actionMatchHint);
                // Setting values: id 32, type 2, enabled, level 3.
                NotificationSetting setting = new NotificationSetting();
                setting.notifyId = 32;
                setting.notifyType = 2;
                setting.enabled = true;
                setting.level = 3;
                NotificationInfo payload = new NotificationInfo();
                payload.intent = intent;
                payload.priority = 2;
                payload.title = ctx.getString(R.string.app_lock_open_usage_notification_title);
                // The subtitle reuses the title string.
                payload.subtitle = payload.title;
                payload.content = ctx.getString(R.string.app_lock_open_usage_notification_content);
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void showUpgradeNotification() {
        String lockTagA = StringDecoder.decode("");
        String lockTagB = StringDecoder.decode("");
        StringBuilder builder = new StringBuilder(new StringBuffer().append(lockTagA)
                .append(lockTagB).toString());
        for (int idx = lockTagA.length() - 1; idx >= 0; idx--) {
            builder.append(lockTagA.charAt(idx));
        }
            // Builds a broadcast intent with the toggle action plus a setting and payload; only
            // the application context is used.
            Context ctx = LauncherApplication.getInstance().getApplicationContext();
            if (ctx != null) {
                Intent intent = new Intent(ctx, AppLockNotificationReceiver.class);
                intent.putExtra(StringDecoder.decode(""), 32);
                intent.setAction(AppLockNotificationReceiver.actionToggleLock);
                NotificationSetting setting = new NotificationSetting();
                // The notification id here is 24 while the intent extra above is 32; the two
                // values are independent.
                setting.notifyId = 24;
                setting.notifyType = 3;
                setting.enabled = true;
                setting.level = 3;
                NotificationInfo payload = new NotificationInfo();
                payload.intent = intent;
                payload.priority = 2;
                payload.title = ctx.getString(R.string.intl_applock_overlay_upgrade_dialog_title);
                payload.subtitle = payload.title;
                payload.content = ctx.getString(R.string.intl_applock_overlay_upgrade_dialog_body);
                payload.actionText = ctx.getString(R.string.intl_applock_overlay_noti_cta);
                // autoCancel is set, and actionText gives the call-to-action label.
                payload.autoCancel = true;
            }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void showInvalidDialog(final Context ctx, int mode) {
        ArrayList<String> warnings = new ArrayList<>(9);
        // Any exception from building or logging the entries breaks out of this labelled block, so
        // the dialog below is skipped but the code after the block still runs.
        showDialog:
        {
            try {
                warnings.add(new String(StringDecoder.decode("")));
                warnings.add(new String(StringDecoder.decode("")));
                warnings.add(new String(StringDecoder.decode("")));
                // Three adds leave size 3, so this exit is never taken and each entry is logged in
                // order.
                if (warnings.size() == 0) {
                    break showDialog;
                } else {
                    int totalCount = warnings.size();
                    for (int idx = 0; idx < totalCount; ++idx) {
                        AppLog2.infoDefault(new StringBuffer().append("").append(warnings.get(idx))
                                .toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                break showDialog;
            }
            CustomAlertDialog2.Builder invalidDialog = new CustomAlertDialog2.Builder(ctx);
            invalidDialog.setTitle(R.string.al_invalid_applock_dialog_title);
            invalidDialog.setMessage(R.string.al_invalid_applock_dialog_content);
            invalidDialog.setNegativeButton(R.string.al_invalid_applock_dialog_ignore,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ignore
                        }
                    });
            invalidDialog.setPositiveButton(R.string.al_invalid_applock_dialog_confim,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The positive button does not open settings itself; it only shows the
                            // guide with code 1 when the usage-access settings screen can be
                            // resolved.
                            if (UsageAccessChecker.canResolveSettings(LauncherApplication
                                    .getInstance())) {
                                GuideOverlay.getInstance().show(ctx, 1);
                            }
                        }
                    });
            // ctx is cast to Activity, so a non-Activity context throws ClassCastException here.
            // The mode argument does not change the dialog.
            invalidDialog.show((Activity) ctx, false);
        }

        String dbTagA = StringDecoder.decode("");
        String dbTagB = StringDecoder.decode("");
        StringBuilder builder = new StringBuilder(new StringBuffer().append(dbTagA)
                .append(dbTagB).toString());
        for (int idx = dbTagA.length() - 1; idx >= 0; idx--) {
            builder.append(dbTagA.charAt(idx));
        }
        builder.toString().isEmpty();
    }

    public final void showUncompleteDialog(final Context ctx, final Runnable onConfirm,
            final Runnable onRefuse) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // A null context skips the dialog entirely; neither callback runs.
        if (ctx == null) {
        } else {
            CustomAlertDialog2.Builder builder = new CustomAlertDialog2.Builder(ctx);
            builder.setTitle(R.string.al_invalid_applock_dialog_uncomplete);
            builder.setMessage(R.string.al_invalid_applock_dialog_uncomplete_title);
            builder.setPositiveButton(R.string.al_invalid_applock_dialog_uncomplete_confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both callbacks may be null; each button checks before running.
                            if (onConfirm != null) {
                                onConfirm.run();
                            }
                        }
                    });
            builder.setNegativeButton(R.string.al_invalid_applock_dialog_uncomplete_refuse,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (onRefuse != null) {
                                onRefuse.run();
                            }
                        }
                    });
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back runs onRefuse when it is given, and returning true consumes every key,
                    // so keys never close the dialog on their own.
                    if (keyCode == KeyEvent.KEYCODE_BACK && onRefuse != null) {
                        onRefuse.run();
                    }
                    return true;
                }
            });
            WindowHelper.showDialog(builder.create());
        }
        Context app = BaseApplication.getAppContext();
        if (app != null && app.getPackageName() == null) {
        }
    }

    public final void showUnsupportedDialog(final Context ctx, final Runnable onConfirm,
            final Runnable onRefuse) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // With a null context no dialog is built.
        if (ctx != null) {
            CustomAlertDialog2.Builder builder = new CustomAlertDialog2.Builder(ctx);
            builder.setTitle(R.string.al_invalid_applock_dialog_title);
            builder.setMessage(R.string.al_invalid_applock_dialog_unsupported);
            // There is a single positive button; refusal is reachable only through the back key
            // handler.
            builder.setPositiveButton(R.string.al_invalid_applock_dialog_confim_real,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (onConfirm != null) {
                                onConfirm.run();
                            }
                        }
                    });
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // As in showUncompleteDialog, every key is consumed and back maps to onRefuse.
                    if (keyCode == KeyEvent.KEYCODE_BACK && onRefuse != null) {
                        onRefuse.run();
                    }
                    return true;
                }
            });
            WindowHelper.showDialog(builder.create());
        }
        ArrayList<String> rows = new ArrayList<>(9);
        for (int idx = 0; idx < 9; ++idx) {
            if (idx % 2 == 0) {
                rows.add(new StringBuffer().append(StringDecoder.decode("")).append(idx).toString());
            }
        }
        if (rows.isEmpty()) {
        }
    }

    public void dismissAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Reset even when already null, so repeated calls are harmless.
        alertDialog = null;
    }

    public void showAppLockTip(final Activity activity, final String targetPkg, String usagePerm) {
        if (BaseApplication.getAppContext() != null) {
            // Expired devices get a floating helper window with parameters; the others get an
            // in-activity popup shown after a delay.
            if (DeviceUtil.isExpired()) {
                Bundle params = new Bundle();
                // A null usagePerm fails every equals check, so it reaches the show with only the
                // package string and no int. The first match suppresses the window; the next two
                // pick 5 or 6.
                if (!StringDecoder.decode("").equals(usagePerm)) {
                    if (StringDecoder.decode("").equals(usagePerm)) {
                        params.putInt(StringDecoder.decode(""), 5);
                    } else if (StringDecoder.decode("").equals(usagePerm)) {
                        params.putInt(StringDecoder.decode(""), 6);
                    }
                    params.putString(StringDecoder.decode(""), targetPkg);
                    FloatWindowManager.getInstance().show(PermissionHelperWindow.class, true,
                            params);
                }
            } else {
                // Any earlier popup is closed before the new one replaces currentTip, so only one
                // is held at a time.
                dismissTip();
                currentTip = new PermissionGuidePopup(activity, 1);
                // An empty or null targetPkg leaves the popup's default text.
                if (!TextUtils.isEmpty(targetPkg)) {
                    currentTip.setTipText(targetPkg);
                }
                // The popup is shown 500 ms later only if currentTip is still set, so a dismissTip
                // in between cancels it. new Handler() needs a Looper on the calling thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (currentTip != null) {
                            currentTip.show();
                        }
                    }
                }, 500);
            }
        }
        String tagA = StringDecoder.decode("");
        String tagB = StringDecoder.decode("");
        StringBuilder builder = new StringBuilder(new StringBuffer().append(tagA)
                .append(tagB).toString());
        for (int idx = tagA.length() - 1; idx >= 0; idx--) {
            builder.append(tagA.charAt(idx));
        }
        builder.toString().isEmpty();
    }

    /**
     * Clearing the field also makes any pending delayed show in showAppLockTip do nothing.
     */
    public void dismissTip() {
        if (currentTip != null) {
            currentTip.dismiss();
            currentTip = null;
        }
    }

    public void openSwipeGuide(Context ctx) {
        ArrayList<String> steps = new ArrayList<>(6);
        // Even idx values 0, 2 and 4 give three entries, so the list is never empty and the branch
        // below always runs.
        for (int idx = 0; idx < 6; idx++) {
            if (idx % 2 == 0) {
                steps.add(new StringBuffer().append(StringDecoder.decode("")).append(idx)
                        .toString());
            }
        }
        if (steps.isEmpty()) {
        } else {
            // Nothing happens below API 21 (Lollipop) or with a null context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (ctx != null) {
                    Bundle args = new Bundle();
                    args.putString(StringDecoder.decode(""),
                            new String(ctx.getString(R.string.swipe_guide_float_tip_usage_stat)));
                    // The bundle holds the tip text, the byte 5 and the flag false.
                    args.putByte(StringDecoder.decode(""), (byte) 5);
                    args.putBoolean(StringDecoder.decode(""), false);
                    // Only on API 25 (N_MR1) is UsageSettingsActivity started directly from the
                    // application with NEW_TASK; the bundle is built but not passed on that path.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        Intent intent = new Intent();
                        intent.setClass(LauncherApplication.getInstance(),
                                UsageSettingsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LauncherApplication.getInstance().startActivity(intent);
                    } else {
                        // All other versions from 21 up show the guide as a floating window with
                        // the bundle.
                        FloatWindowManager.getInstance().show(AppLockGuideActivity.class, true,
                                args);
                    }
                }
            }
        }
        Context app = BaseApplication.getAppContext();
        if (app != null) {
        }
    }


    /** Gives the title of the app lock's main screen: the host's (its FeedbackLauncher). */
    public FeedbackLauncher getTitleConfig() {
        // Returns whatever FeedbackLauncher AppContext2's instance holds; no state of this manager
        // is involved.
        return AppContext2.getInstance().getFeedbackLauncher();
    }
}

/*
 * A started service that drives app locking while a stored list string from AppLockPrefs is
 * non-empty, and stops itself otherwise. onCreate and onStartCommand both call startMonitoring,
 * which does nothing unless the prefs flag is set. When it proceeds, it registers three broadcast
 * receivers, schedules a repeating wake-up alarm and starts the lock manager. Broadcasts then
 * reach the lock manager through actionReceiver, gated by the paused flag that screenCallback
 * flips. The delayed stopCheckTask and onDestroy undo this setup: they unregister receivers,
 * cancel the alarm and send the lock manager a stop intent.
 */
package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.king.launcher.applock.SyBaseReceiver;
import com.king.launcher.applock.applocklib.core.service.AppLockEcmoReceiver;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppLockService extends Service {
    private static final String logTag = StringLookup.decode("");
    private static long lastActionTime = 0;

    /**
     * Cleared in onCreate when the list string is empty; onStartCommand then returns
     * START_NOT_STICKY so the system does not recreate the service after killing it.
     */
    private boolean sticky = true;
    /**
     * Created when the service object is built, so stopCheckTask runs on that thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * True only after startMonitoring got past the flag check; guards against a second
     * registration and is reset in onDestroy.
     */
    private boolean monitoring = false;

    /**
     * Does its work in handleReceiveAsync and leaves handleReceive empty; each branch matches the
     * intent action against one decoded string and calls the matching lock manager handler.
     */
    private BroadcastReceiver actionReceiver = new SyBaseReceiver() {
        @Override
        public void handleReceive(Context context, Intent intent) {
            //Do nothing
        }

        @Override
        public void handleReceiveAsync(Context context, Intent intent) {
            if (StringLookup.decode("").equals(intent.getAction())) {
                AppContext2.getInstance().getLockManager().handleScreenOn();

            } else if (StringLookup.decode("").equals(intent.getAction())) {
                // While paused is true (set by screenCallback's onScreenOff), the lock manager's
                // screen-off handler is skipped for this broadcast.
                if (!paused.get()) {
                    AppContext2.getInstance().getLockManager().handleScreenOff();
                }
            } else if (StringLookup.decode("").equals(intent.getAction())) {
                // The user-present handler runs only if the screen is reported interactive at
                // receive time.
                if (LowEndDeviceChecker.isScreenInteractive(new WeakReference<Context>(context))) {
                    AppContext2.getInstance().getLockManager().handleUserPresent();
                }
            }
        }
    };

    private PackageRemovedReceiver packageReceiver = null;
    private ScreenStateReceiver screenReceiver = null;
    /**
     * Receives callbacks from ScreenStateReceiver and only toggles paused, which actionReceiver
     * reads from its own handler.
     */
    private ScreenStateReceiver.ScreenStateCallback screenCallback = new ScreenStateReceiver.ScreenStateCallback() {
        @Override
        public void onScreenOff() {
            paused.set(true);
        }

        @Override
        public void onScreenOn() {
            paused.set(false);
        }
    };

    /**
     * Atomic because it is written from the screen callback and read from actionReceiver's
     * handler.
     */
    private AtomicBoolean paused = new AtomicBoolean(false);

    @Override
    public void onCreate() {
        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));

        super.onCreate();
        if (LogHub.traceEnabled) {
            LogHub.log(logTag, StringLookup.decode(""));
        }

        if (Build.VERSION.SDK_INT >= 21) {
            AppLockUtils.logAsync(logTag, StringLookup.decode(
                            "") + AppLockUtils.isLauncherExported());
            AppLockUtils.logAsync(logTag, StringLookup.decode("") +
                    AppLockUtils.hasUsageAccess(this));

            if (Build.VERSION.SDK_INT == 21) {
                AppLockUtils.logAsync(logTag, StringLookup.decode("")
                        + AppStateUtil.isInBackground());
            }
        }

        AppLockUtils.logAsync(logTag, StringLookup.decode("") +
                AppLockPrefs.getInstance().getDefaultString());
        AppLockUtils.logAsync(logTag, StringLookup.decode("") +
                AppLockPrefs.getInstance().getStringKeyB());

        // An empty list string means nothing to protect, so the service clears sticky and stops
        // instead of monitoring.
        if (TextUtils.isEmpty(AppLockPrefs.getInstance().getDefaultString())) {
            sticky = false;

            AppLockUtils.logAsync(logTag, StringLookup.decode(""));

            stopSelf();
        } else if (!monitoring) {
            startMonitoring();
        }

        // This check only logs; the service keeps the state chosen above.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(StringLookup.decode(""),
                StringLookup.decode("") + newConfig);
    }

    /**
     * Asks for a broadcast to AppLockEcmoReceiver 30 minutes (1800000 ms) from now in wall-clock
     * time; RTC alarms do not wake a sleeping device. Any exception is swallowed, so scheduling
     * never fails the caller.
     */
    private void scheduleAlarm() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            try {
                AlarmManager am = (AlarmManager)getSystemService(StringLookup.decode(""));
                if (am != null) {
                    Intent intent = new Intent(this, AppLockEcmoReceiver.class);
                    // Request code 0 and the same explicit intent give the same PendingIntent each
                    // time, so a new call replaces the earlier alarm and cancelAlarm can match it.
                    PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent,
                            PendingIntentFlags.applyFlags(0));
                    long time = System.currentTimeMillis() + 1800000;
                    // Below API 19 set is used. Otherwise setWindow lets delivery fall anywhere in
                    // a 10-minute (600000 ms) window, so the alarm fires between 30 and 40 minutes
                    // after scheduling.
                    if (Build.VERSION.SDK_INT < 19) {
                        am.set(AlarmManager.RTC, time, pi);
                    } else {
                        am.setWindow(AlarmManager.RTC, time, 600000, pi);
                    }
                }
            } catch (Exception e) {
                //Do nothing
            }
        }

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }

    /**
     * Builds a PendingIntent equal to the one scheduleAlarm uses, which is what makes am.cancel
     * find and drop the pending alarm.
     */
    private void cancelAlarm() {
        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));

        try {
            AlarmManager am = (AlarmManager)getSystemService(StringLookup.decode(""));
            if (am != null) {
                Intent intent = new Intent(this, AppLockEcmoReceiver.class);
                PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent,
                        PendingIntentFlags.applyFlags(0));
                am.cancel(pi);
            }
        } catch (Exception e) {
            //Do nothing
        }

        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    /**
     * Everything that sets up monitoring is gated on isFlagSet. If the flag is off, nothing is
     * registered and monitoring stays false, so the next action intent tries again.
     */
    private void startMonitoring() {
        int x = 0;
        for (int i = 0; i <= 10; i++) {
            if (x / 2 == 0) {
                x = x - 1;
            } else {
                x = x + 1;
            }
        }

        if (AppLockPrefs.getInstance().isFlagSet()) {
            if (LogHub.debugEnabled) {
                LogHub.log(logTag, StringLookup.decode(""));
            } else {
                AppLockUtils.logAsync(logTag, StringLookup.decode(""));
            }
            try {
                IntentFilter intentFilter = new IntentFilter(StringLookup.decode(""));
                intentFilter.addAction(StringLookup.decode(""));
                intentFilter.addAction(StringLookup.decode(""));
                // The highest priority puts this receiver first among ordered-broadcast receivers
                // for these actions; failures during registration are ignored.
                intentFilter.setPriority(Integer.MAX_VALUE);
                registerReceiver(actionReceiver, intentFilter);
            } catch (Throwable ignored) {
                //Ignore
            }

            // Each start re-arms the 30-minute alarm before the lock manager is started.
            scheduleAlarm();
            AppContext2.getInstance().getLockManager().start();

            registerPackageReceiver();
            registerScreenReceiver();

            // Runs before monitoring becomes true, so the visibility callback receives true on the
            // transition into monitoring, with the prompt flag from AppLockUtils.
            if (!monitoring) {
                VisibilityCallback visibilityCallback = AppContext2.getInstance().getVisibilityCallback();
                if (visibilityCallback != null) {
                    if (LogHub.traceEnabled) {
                        LogHub.log(logTag, StringLookup.decode(""));
                    }
                    visibilityCallback.onVisibilityChanged(true, AppLockUtils.shouldShowPrompt());
                }
            }

            monitoring = true;
        }

        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    /**
     * Picks one branch by intent type. Action intents start monitoring if needed and go to the
     * lock manager; two extras-based cases either queue a stop check or forward a command.
     * Anything else, including a null intent from a sticky restart, re-arms the alarm.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int returnValue;

        // Without an application context no branch runs, and START_STICKY_COMPATIBILITY is
        // returned whatever sticky holds.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            returnValue = START_STICKY_COMPATIBILITY;
        } else {
            AppLockUtils.logAsync(logTag, StringLookup.decode("") + intent);

            if (AppContext2.isActionIntent(intent)) {
                if (!monitoring) {
                    startMonitoring();
                }

                AppContext2.getInstance().getLockManager().handleIntent(intent);

                // Drops any pending stop check so a fresh action intent restarts the 10-second
                // countdown instead of adding a second one.
                handler.removeCallbacks(stopCheckTask);

                // An empty list after handling means the service should wind down, but only after
                // stopCheckTask confirms it 10000 ms later.
                if (TextUtils.isEmpty(AppLockPrefs.getInstance().getDefaultString())) {
                    if (LogHub.debugEnabled) {
                        LogHub.log(logTag, StringLookup.decode(""));
                    } else {
                        AppLockUtils.logAsync(logTag,
                                StringLookup.decode(""));
                    }
                    handler.postDelayed(stopCheckTask, 10000);
                }
            } else if (intent != null && intent.hasExtra(StringLookup.decode(""))) {
                if (LogHub.debugEnabled) {
                    LogHub.log(logTag, StringLookup.decode(""));
                } else {
                    AppLockUtils.logAsync(logTag, StringLookup.decode(""));
                }
                handler.postDelayed(stopCheckTask, 10000);
            } else if (intent != null && intent.hasExtra(StringLookup.decode(""))) {
                // getStringExtra yields null for an absent key, so command or extra may reach
                // dispatchCommand as null.
                String command = intent.getStringExtra(StringLookup.decode(""));
                String extra = intent.getStringExtra(StringLookup.decode(""));
                AppLockUtils.logAsync(logTag, StringLookup.decode("") + command);
                dispatchCommand(getApplicationContext(), command, extra);
            } else {
                // Reached for a null intent too; only the alarm is re-armed and monitoring is left
                // as it was.
                AppLockUtils.logAsync(logTag, StringLookup.decode(""));

                scheduleAlarm();
            }

            // sticky is false only if onCreate found the list empty, for example when a started
            // service had nothing to protect.
            returnValue = sticky ? START_STICKY : START_NOT_STICKY;
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        return returnValue;
    }

    /**
     * Passes the context, command and extra through to the feedback launcher without checking
     * them.
     */
    private void dispatchCommand(Context context, String command, String extra) {
        AppContext2.getInstance().getFeedbackLauncher().launch(context, command, extra);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AppLockUtils.logAsync(logTag, StringLookup.decode(""));
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        AppLockUtils.logAsync(logTag, StringLookup.decode("") + level);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        AppLockUtils.logAsync(logTag, StringLookup.decode(""));
    }

    /**
     * Tears down in reverse of startMonitoring. Receivers go first, then the feedback launcher is
     * released, pending stop checks are removed and the lock manager gets the stop intent.
     * monitoring is cleared before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));
        if (LogHub.traceEnabled) {
            LogHub.log(logTag, StringLookup.decode(""));
        }

        unregisterPackageReceiver();
        unregisterScreenReceiver();

        // If startMonitoring never registered this receiver, unregisterReceiver throws
        // IllegalArgumentException, which the catch absorbs; the field is nulled only after a
        // successful unregister.
        if (actionReceiver != null) {
            try {
                unregisterReceiver(actionReceiver);
                actionReceiver = null;
            } catch (Exception ignored) {
                //Ignore
            }
        }

        FeedbackLauncher launcher = AppContext2.getInstance().getFeedbackLauncher();
        if (launcher != null) {
            launcher.release();
        }

        handler.removeCallbacks(stopCheckTask);
        sendStopIntent();
        monitoring = false;

        super.onDestroy();

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Builds an intent with no action and a single int extra, and hands it to the lock manager
     * directly rather than broadcasting it.
     */
    private void sendStopIntent() {
        Intent stopIntent = new Intent();
        stopIntent.putExtra(StringLookup.decode(""),
                35);
        AppContext2.getInstance().getLockManager().handleIntent(stopIntent);
    }

    /**
     * The service is only started, never bound, so any bind attempt fails with this exception.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException(
                StringLookup.decode(""));
    }

    /**
     * The null check keeps one ScreenStateReceiver per service instance. Its callback is set
     * before registering so no event is lost.
     */
    private void registerScreenReceiver() {
        if (BaseApplication.getAppContext() != null &&
                screenReceiver == null) {
            screenReceiver = new ScreenStateReceiver();
            screenReceiver.setCallback(screenCallback);

            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(StringLookup.decode(""));
                registerReceiver(screenReceiver, filter);
            } catch (Throwable ignored) {
                //Ignore
            }
        }

        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    private void unregisterScreenReceiver() {
        boolean systemReceivers = true;

        try {
            ArrayList<String> receiverList = new ArrayList<>(2);
            receiverList.add(StringLookup.decode(""));
            receiverList.add(StringLookup.decode(""));
            receiverList.add(StringLookup.decode(""));

            int length = receiverList.size();
            if (length == 0) {
                systemReceivers = false;
            } else {
                for (int i = 0; i < length; i++) {
                    AppLog2.infoDefault("" +
                            receiverList.get(i));
                }
            }
        } catch (Exception e) {
            systemReceivers = false;
            e.printStackTrace();
        }

        // The field is nulled only when unregistering succeeds, so a failed attempt leaves it set.
        if (systemReceivers && screenReceiver != null) {
            try {
                unregisterReceiver(screenReceiver);
                screenReceiver = null;
            } catch (Throwable ignored) {
                //Ignore
            }
        }

        HashSet<String> tokens = new HashSet<String>(2);
        tokens.add(StringLookup.decode(""));
        tokens.add(StringLookup.decode(""));
        if (tokens.isEmpty()) {
            return;
        }
        tokens.add(StringLookup.decode(""));
    }

    private void registerPackageReceiver() {
        HashSet<String> tokens = new HashSet<String>(1);
        tokens.add(StringLookup.decode(""));
        tokens.add(StringLookup.decode(""));

        if (!tokens.isEmpty()) {
            tokens.add(StringLookup.decode(""));
            // Registered at most once per instance. The filter adds a data scheme and a category,
            // so only broadcasts whose data URI has that scheme are delivered.
            if (packageReceiver == null) {
                packageReceiver = new PackageRemovedReceiver();

                try {
                    IntentFilter packageIntentFilter = new IntentFilter();
                    packageIntentFilter.addAction(StringLookup.decode(""));
                    packageIntentFilter.addDataScheme(StringLookup.decode(""));
                    packageIntentFilter.addCategory(StringLookup.decode(""));
                    registerReceiver(packageReceiver, packageIntentFilter);
                } catch (Throwable ignored) {
                    //Ignore
                }
            }
        }

        String g = StringLookup.decode("");
        int length = g.length();
        StringBuilder gBuilder = new StringBuilder(g + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            gBuilder.append(g.charAt(i));
        }
        gBuilder.toString().isEmpty();
    }

    /**
     * Re-reads the list when it fires, so if it was filled during the 10-second delay the service
     * keeps running. Otherwise it reports not-visible, stops the lock manager, cancels the alarm
     * and stops itself.
     */
    private Runnable stopCheckTask = new Runnable() {

        @Override
        public void run() {
            if (TextUtils.isEmpty(AppLockPrefs.getInstance().getDefaultString())) {
                if (LogHub.debugEnabled) {
                    LogHub.log(StringLookup.decode(""),
                            StringLookup.decode(""));
                }

                VisibilityCallback visibilityCallback = AppContext2.getInstance().getVisibilityCallback();
                if (visibilityCallback != null) {
                    if (LogHub.traceEnabled) {
                        LogHub.log(StringLookup.decode(""),
                                StringLookup.decode(""));
                    }
                    visibilityCallback.onVisibilityChanged(false, AppLockUtils.shouldShowPrompt());
                }

                sendStopIntent();
                cancelAlarm();
                // Runs after cancelAlarm so no alarm outlives the stopped service; onDestroy will
                // then send the stop intent a second time.
                stopSelf();
            }
        }
    };

    private void unregisterPackageReceiver() {
        int y = 0;
        for (int i = 0; i <= 9; i++) {
            if (y / 2 == 0) {
                y = y - 1;
            } else {
                y = y + 1;
            }
        }

        // As with the other receivers, the field is cleared only after a successful unregister, so
        // a repeated call skips it.
        if (packageReceiver != null) {
            try {
                unregisterReceiver(packageReceiver);
                packageReceiver = null;
            } catch (Throwable ignored) {
                //Ignore
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Reacts in handleReceive, whereas actionReceiver reacts in handleReceiveAsync; the private
     * constructor limits creation to the enclosing service.
     */
    static class PackageRemovedReceiver extends SyBaseReceiver {
        private PackageRemovedReceiver() {}

        @Override
        public void handleReceive(Context context, Intent receivedIntent) {
            if (StringLookup.decode("").equals(receivedIntent.getAction())) {
                // The boolean extra defaults to false when absent, so an intent without it is
                // treated as a real removal.
                boolean replacing = receivedIntent.getBooleanExtra(StringLookup.decode(""),
                        false);
                // For a data URI of the scheme-specific form, getSchemeSpecificPart returns the
                // part after the scheme, which is used as the package name to look up.
                final String packageName = receivedIntent.getData().getSchemeSpecificPart();

                if (!replacing) {
                    // The prefs read and write run on a new thread per broadcast, and only while
                    // the flag is set.
                    final Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            if (AppLockPrefs.getInstance().isFlagSet()) {
                                HashSet<String> list = new HashSet<String>();
                                // Splits the stored list into a set, so duplicates collapse.
                                // Removing B from entries A, B, C saves A and C joined in set
                                // iteration order, which may differ from the stored order.
                                String[] entries = AppLockPrefs.getInstance().getDefaultString().split(StringLookup.decode(""));
                                list.addAll(Arrays.asList(entries));

                                // Only a package that was actually in the list causes its lock
                                // record to be removed and the shortened list to be saved and
                                // announced.
                                if (list.remove(packageName)) {
                                    LockRecordStore.removeRecord(packageName);
                                    AppLockPrefs.getInstance().saveAndNotify(TextUtils.join(StringLookup.decode(""), list));
                                }
                            }
                        }
                    };

                    new Thread(task).start();
                }
            }
        }

        @Override
        public void handleReceiveAsync(Context context, Intent receivedIntent) {
            //Do nothing
        }
    }
}

/*
 * Runs an Android started service (binding is refused) that drives an IntruderCaptureController.
 * The static helpers start, sendStartIntent and stop build explicit intents carrying a start or
 * stop action and hand them to ServiceStarter. onStartCommand passes each intent to handleIntent,
 * which switches on that action. The static AtomicBoolean running gates the work: a start reaches
 * the controller only when the flag was false, and a stop calls stopSelf only when it was true.
 * The controller is built in onCreate, which Android runs before any onStartCommand, so
 * handleIntent can use it.
 */
package com.king.launcher.applock.intruder.core;

import app.util.AppLockPrefs;
import app.util.AppLockUtils;
import app.util.AppLog2;
import app.util.IntruderCaptureController;
import app.util.ListStatEvent;
import app.util.LogHub;
import app.util.ServiceStarter;
import app.util.StringLookup;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class CameraManService extends Service {

    private static final String LOG_TAG = StringLookup.decode("");
    private static final String SECONDARY_TAG = StringLookup.decode("");

    /**
     * Built once per service instance from the base context, and used only by the start branch of
     * handleIntent.
     */
    private IntruderCaptureController cameraController;

    @Override
    public void onCreate() {
        super.onCreate();
        if (LogHub.debugEnabled) {
            LogHub.log(LOG_TAG, StringLookup.decode(""));
        }
        initController();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (LogHub.debugEnabled) {
            LogHub.log(LOG_TAG, StringLookup.decode(""));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        if (LogHub.debugEnabled) {
            LogHub.log(LOG_TAG, StringLookup.decode(""));
        }
    }

    /**
     * Below Jelly Bean every command is ignored and START_STICKY_COMPATIBILITY is returned. A null
     * intent is skipped, and any exception from handleIntent is printed and turned into
     * START_NOT_STICKY, so a failed command never asks Android to recreate the service.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return START_STICKY_COMPATIBILITY;
        }
        if (LogHub.debugEnabled) {
            LogHub.log(LOG_TAG, StringLookup.decode(""));
        }
        if (intent != null) {
            try {
                return handleIntent(intent, flags, startId);
            } catch (Exception e) {
                e.printStackTrace();
                return START_NOT_STICKY;
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        if (LogHub.debugEnabled) {
            LogHub.log(LOG_TAG, StringLookup.decode(""));
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (LogHub.debugEnabled) {
            LogHub.log(LOG_TAG, StringLookup.decode(""));
        }
        return super.onUnbind(intent);
    }

    private void initController() {
        if (LogHub.debugEnabled) {
            LogHub.log(LOG_TAG, StringLookup.decode(""));
        }
        cameraController = new IntruderCaptureController(this.getBaseContext());
    }

    /**
     * Actions are matched case-insensitively, and a null or unrecognised action changes nothing. A
     * start that finds running already true is dropped, so a second start does nothing until a
     * stop has cleared the flag. A stop when the flag is false is also dropped. Every path returns
     * START_NOT_STICKY.
     */
    private int handleIntent(Intent intent, int flags, int startId) throws Exception {
        String action = intent.getAction();
        if (action != null) {
            if (LogHub.debugEnabled) {
                LogHub.log(LOG_TAG, StringLookup.decode("") + action);
            }
            AppLockUtils.logAsync(LOG_TAG, StringLookup.decode("") + action);
            if (ServiceActions.START_ACTION.equalsIgnoreCase(action)) {
                if (running.compareAndSet(false, true)) {
                    if (LogHub.debugEnabled) {
                        LogHub.log(LOG_TAG, StringLookup.decode(""));
                    }
                    // Both extras default to true when the intent lacks them.
                    boolean isStartSelfie = intent.getBooleanExtra(EXTRA_FIRST_FLAG, true);
                    boolean isFromCustom = intent.getBooleanExtra(EXTRA_SECOND_FLAG, true);
                    cameraController.start(isStartSelfie, isFromCustom);
                }
            } else if (ServiceActions.STOP_ACTION.equalsIgnoreCase(action)) {
                if (running.compareAndSet(true, false)) {
                    if (LogHub.debugEnabled) {
                        LogHub.log(LOG_TAG, StringLookup.decode(""));
                    }
                    stopSelf();
                }
            }
        }
        String seed = StringLookup.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(seed + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
        return START_NOT_STICKY;
    }

    /**
     * These strings are shared by the intent builders below and the matching in handleIntent.
     */
    public static class ServiceActions {
        public static String START_ACTION = StringLookup.decode("");
        public static String STOP_ACTION = StringLookup.decode("");
    }

    public static final String EXTRA_FIRST_FLAG = StringLookup.decode("");
    public static final String EXTRA_SECOND_FLAG = StringLookup.decode("");
    /**
     * Being static, this value outlives any single service instance, and only a handled stop
     * action sets it back to false.
     */
    public static AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Reports a ListStatEvent of type 2 that carries the default intruder list. It then sends a
     * start intent whose first flag is fixed to true and whose second flag is isFromIntruder.
     */
    public static void start(Context context, boolean isFromIntruder) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        new ListStatEvent((byte) 2, AppLockPrefs.getInstance().getDefaultIntruderList()).report(2);
        sendStartIntent(context, true, isFromIntruder);
        AppLockUtils.logAsync(LOG_TAG, StringLookup.decode(""));
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {
        }
    }

    /**
     * Any exception thrown while starting the service is printed and swallowed, so the caller
     * never learns whether the start intent was delivered.
     */
    public static void sendStartIntent(Context context, boolean isStartSelfie, boolean isFromCustom) {
        ArrayList<String> list = new ArrayList<>(6);
        { list.add(StringLookup.decode("") + 0); }
        { list.add(StringLookup.decode("") + 2); }
        { list.add(StringLookup.decode("") + 4); }
        if (!list.isEmpty()) {
            if (LogHub.debugEnabled) {
                LogHub.log(LOG_TAG, StringLookup.decode(""));
            }
            AppLockUtils.logAsync(LOG_TAG, StringLookup.decode(""));
            try {
                Intent intent = new Intent(context, CameraManService.class);
                intent.setAction(ServiceActions.START_ACTION);
                intent.putExtra(EXTRA_FIRST_FLAG, isStartSelfie);
                intent.putExtra(EXTRA_SECOND_FLAG, isFromCustom);
                ServiceStarter.startService(context, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * When the application context is not yet available, only a warning is logged and no stop
     * intent is sent. Otherwise the STOP_ACTION intent is delivered, and handleIntent acts on it
     * only while running is true.
     */
    public static void stop(Context context) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            if (LogHub.debugEnabled) {
                LogHub.log(LOG_TAG, StringLookup.decode(""));
            }
            try {
                Intent intent = new Intent(context, CameraManService.class);
                intent.setAction(ServiceActions.STOP_ACTION);
                ServiceStarter.startService(context, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }
}

/*
 * Notification listener service that keeps a weak static handle to itself, ties into
 * NotificationHub's cleaning feature and passes notifications to a ReminderController. onCreate
 * sets up only when the application context exists. If cleaning is on, it installs a
 * NotificationBridge as the hub's clean handler; otherwise it registers for the cleaner broadcast.
 * It then starts the reminder controller. Posted notifications go to the hub first, and only those
 * the hub does not handle reach the controller. onDestroy unregisters the broadcast, releases the
 * handler, and stops and clears the controller.
 */
package app.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.selderex.service.as.NCListenerService;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public final class NotificationMonitorService extends NCListenerService {
    public static final String TAG = StringLookup.decode("");
    ReminderController mReminderController;
    /**
     * A weak reference, so the static handle does not keep a destroyed service alive; getInst
     * returns null before construction or after collection.
     */
    private static WeakReference<NotificationMonitorService> mInst;
    /**
     * Clean handler given to the hub. It is created in onCreate, onNotificationPosted or
     * onBroadCastReceived.
     */
    NotificationCleaner mStub;

    public NotificationMonitorService() {
        init(this);
        mInst = new WeakReference<NotificationMonitorService>(this);
    }

    public static NotificationMonitorService getInst() {
        return mInst == null ? null : mInst.get();
    }

    @Override
    public final void onCreate() {
        // Without an application context, super.onCreate is skipped and no handler or controller
        // is set up.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            super.onCreate();
            // Cleaner wiring happens only when DeviceUtil.isNotSdk22() returns true.
            if (DeviceUtil.isNotSdk22()) {
                if (NotificationHub.InstanceHolder.instance.isNotificationCleanOn()) {
                    mStub = new NotificationBridge(this);
                    NotificationHub.InstanceHolder.instance.setCleanHandler(mStub);
                } else {
                    // With cleaning off, the bridge is installed later by onBroadCastReceived.
                    registerCleanerBroadcast();
                }
            }
            try {
                (mReminderController = ReminderController.getInstance()).start();
                Logger7.debug(TAG, StringLookup.decode(""));
            } catch (RuntimeException e) {
                e.printStackTrace();
                Logger7.debug(TAG,
                        StringLookup.decode(""));
            }
        }

        HashSet<String> markers = new HashSet<String>();
        markers.add(StringLookup.decode(""));
        markers.add(StringLookup.decode(""));
        markers.add(StringLookup.decode(""));
        if (markers.isEmpty()) {
            return;
        }
        markers.add(StringLookup.decode(""));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Logger7.debug(TAG, StringLookup.decode(""));
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
        super.onDestroy();
        Logger7.write(TAG, StringLookup.decode(""));

        // Any failure while unregistering is caught, so releasing the handler and stopping the
        // controller still run.
        try {
            unRegisterCleanerBroadcast();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        NotificationHub.InstanceHolder.instance.releaseCleanHandler();
        try {

            if (mReminderController != null) {
                mReminderController.stop();
                // Cleared so that later callbacks skip the stopped controller.
                mReminderController = null;
            }

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {

        HashSet<String> markers = new HashSet<String>();
        markers.add(StringLookup.decode(""));
        markers.add(StringLookup.decode(""));
        markers.add(StringLookup.decode(""));
        if (!markers.isEmpty()) {
            markers.add(StringLookup.decode(""));

            // Covers cleaning being switched on after onCreate: the bridge is installed on the
            // first notification posted while no handler exists.
            if (NotificationHub.InstanceHolder.instance.isNotificationCleanOn() && mStub == null) {
                mStub = new NotificationBridge(this);
                NotificationHub.InstanceHolder.instance.setCleanHandler(mStub);
            }

            if (sbn != null && sbn.getNotification() != null) {
                Logger7.write(TAG,
                        StringLookup.decode("") + sbn
                                .getPackageName());
                // A true return from handleNotification means the hub consumed the notification.
                // The controller only sees the others that have a non-empty package name.
                if (!TextUtils.isEmpty(sbn.getPackageName())
                        && !NotificationHub.InstanceHolder.instance
                        .handleNotification(sbn)) {
                    try {
                        if (mReminderController != null) {
                            mReminderController.onPosted(sbn.getPackageName(), sbn.getNotification());
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        Logger7.debug(TAG,
                                StringLookup.decode(""));
                    }
                }
            }
        }

        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }

    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        try {
            if (mReminderController != null) {
                // A null sbn throws NullPointerException here, which the RuntimeException catch
                // absorbs, but only when a controller exists.
                mReminderController.onRemoved(sbn.getPackageName());

            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }

    }

    /*************************************************************************
     * NCListenerService
     *************************************************************************/


    @Override
    public void onBroadCastReceived() {
        // Each broadcast installs a new bridge and replaces the previous one.
        mStub = new NotificationBridge(this);
        NotificationHub.InstanceHolder.instance.setCleanHandler(mStub);
    }

    private native String Wpqp();

    @Override
    public void onBlockSuccess() {
    }

}

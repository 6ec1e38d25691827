/*
 * Keeps a short-lived foreground service: each start promotes it to the foreground and schedules
 * stopSelf 11 seconds later. On Android O and above it also forwards an Intent, carried in the
 * KEY_TARGET_INTENT extra, to startService. onCreate and onStartCommand both call
 * startForegroundCompat. That method uses the id and notification from NotificationFacade when
 * both are present; otherwise it creates a silent low-importance channel and posts the
 * notification from buildNotification. The handler and stopServiceRunnable are shared: every start
 * removes the pending stop and posts it again, and onDestroy removes it.
 */
package com.king.launcher.applock.util.service;

import app.util.AppContextHolder;
import app.util.AppLog2;
import app.util.ErrorReporter;
import app.util.NotificationFacade;
import app.util.PendingIntentFlags;
import app.util.ServiceStarter;
import app.util.StringLookup;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import java.util.HashSet;
import java.util.Set;

public class TransformService extends Service {
    /**
     * Used both to create the fallback channel and by the O+ builder, so the built notification is
     * posted to that channel.
     */
    private static final String CHANNEL_ID = StringLookup.decode("");
    /**
     * Extra key under which a caller puts the Intent that onStartCommand forwards to startService.
     */
    public static final String KEY_TARGET_INTENT = StringLookup.decode("");

    /**
     * The no-argument Handler binds to the looper of the constructing thread, which for a Service
     * is the main thread, so stopSelf runs there.
     */
    private Handler handler = new Handler();
    private Runnable stopServiceRunnable = new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };

    public TransformService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TransformService.class.getSimpleName(), StringLookup.decode(""));
        startForegroundCompat();
    }

    private void startForegroundCompat() {
        Set<String> stringSet8 = new HashSet<>(8);
        stringSet8.add(StringLookup.decode(""));
        stringSet8.add(StringLookup.decode(""));
        if (!stringSet8.isEmpty()) {
            stringSet8.add(StringLookup.decode(""));

            // Below Android O the method makes no foreground call, so the service runs only as a
            // plain started service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Pair<Integer, Notification> pair = NotificationFacade.getNotificationPair();
                // The shared notification is used only when both its id and its Notification are
                // non-null; a pair with either part missing falls back to the local channel.
                if (pair != null && pair.second != null && pair.first != null) {
                    Notification notification = pair.second;
                    startForeground(pair.first, notification);
                } else {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(
                            StringLookup.decode(""));
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, StringLookup.decode
                            (""), NotificationManager.IMPORTANCE_LOW);
                    // Turning off vibration and setting no sound keeps the channel silent;
                    // IMPORTANCE_LOW already avoids heads-up display.
                    channel.enableVibration(false);
                    channel.setVibrationPattern(new long[]{0});
                    channel.setSound(null, null);
                    notificationManager.createNotificationChannel(channel);
                    try {
                        // The fallback uses fixed id 1, and a failure is reported rather than
                        // rethrown, so the service keeps running without foreground status.
                        startForeground(1, buildNotification());
                    } catch (Exception e) {
                        String msg = StringLookup.decode("") + e.getMessage();
                        Exception chk = new Exception(msg);
                        ErrorReporter.report(chk, false);
                    }
                }
            }
        }
        Set<String> stringSet9 = new HashSet<>();
        stringSet9.add(StringLookup.decode(""));
        stringSet9.add(StringLookup.decode(""));
        stringSet9.add(StringLookup.decode(""));
        if (stringSet9.isEmpty()) return;
        stringSet9.add(StringLookup.decode(""));
    }

    @Nullable
    private Notification buildNotification() {
        String seed = StringLookup.decode("");
        int length = seed.length();
        StringBuilder mirror = new StringBuilder(new StringBuffer().append(seed)
                .append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            mirror.append(seed.charAt(i));
        }
        Notification notification = null;
            NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                builder = new NotificationCompat.Builder(AppContextHolder.getContext(), CHANNEL_ID);
            else
                builder = new NotificationCompat.Builder(AppContextHolder.getContext());

            builder.setContentTitle((""));
            builder.setContentText("");
            notification = builder.build();

            // The empty title and text are not what is shown, because the custom RemoteViews from
            // NotificationFacade replace the content view.
            notification.contentView = NotificationFacade.getRemoteViews();
            // With request code 0 and FLAG_UPDATE_CURRENT, repeated builds for an equal intent
            // reuse one PendingIntent and refresh its extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(AppContextHolder.getContext(), 0, NotificationFacade.getIntent(), PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT));
            notification.contentIntent = pendingIntent;


        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        return notification;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        startForegroundCompat();

        // Remove-then-post restarts the timer: starts at t=0s and t=5s leave a single stop at
        // t=16s.
        handler.removeCallbacks(stopServiceRunnable);
        handler.postDelayed(stopServiceRunnable, 11 * 1000);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (intent != null) {
                // When the extra is missing, getParcelableExtra returns null and nothing is
                // forwarded.
                Intent target = intent.getParcelableExtra(KEY_TARGET_INTENT);
                if (target != null) {
                    Log.e(TransformService.class.getSimpleName(), StringLookup.decode("") + target.toString());
                    try {
                        // A failing start is logged and reported without being rethrown, so this
                        // start request still completes normally.
                        startService(target);
                    } catch (Exception e) {
                        String msg = StringLookup.decode("") + e.getMessage();
                        Log.e(ServiceStarter.class.getSimpleName(), msg);
                        Exception chk = new Exception(msg);
                        ErrorReporter.report(chk, false);

                    }
                }
            }
        }

        int toRet = super.onStartCommand(intent, flags, startId);
        String seed = StringLookup.decode("");
        int length = seed.length();
        StringBuilder mirror = new StringBuilder(new StringBuffer().append(seed)
                .append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            mirror.append(seed.charAt(i));
        }
        return toRet;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TransformService.class.getSimpleName(), StringLookup.decode(""));

        // Without this, a stop posted by the last start could still run after the service is
        // destroyed.
        handler.removeCallbacks(stopServiceRunnable);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Turns an analyzed leak into a tappable notification. startLeakDisplay packs the heap dump and
 * analysis result into an intent and starts this service. onStartCommand unpacks them, builds a
 * pending intent to DisplayLeakActivity, formats a title and hands everything to showNotification.
 * The service is started, never bound.
 */
package com.king.leakcanary.view;

import app.util.DisplayLeakActivity;
import app.util.AppLog2;
import app.util.NotificationText;
import app.util.StringDecoder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.example.leakcanary.R;
import com.squareup.leakcanary.AnalysisResult;
import com.squareup.leakcanary.HeapDump;
import com.sys.launcher.app.BaseApplication;

/**
 * Service that shows a notification for an analyzed leak.
 */
public class DisplayLeakService extends Service {
    public static void startLeakDisplay(Context context, HeapDump heapDump, AnalysisResult analysisResult) {
        Context appContext = BaseApplication.getAppContext();
        // Nothing is sent when there is no application context; a start failure is printed and
        // ignored, and the log line after it runs in both cases.
        if (appContext != null) {
            Intent intent = new Intent(context, DisplayLeakService.class);
            intent.setAction(StringDecoder.decode(""));
            Bundle bundle = new Bundle();
            bundle.putSerializable(StringDecoder.decode(""), heapDump);
            bundle.putSerializable(StringDecoder.decode(""), analysisResult);
            intent.putExtras(bundle);
            try {
                context.startService(intent);
            }catch (Exception e) {
                e.printStackTrace();
            }

        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // The return code comes from the base Service, so restart behaviour is the default one.
        int code = super.onStartCommand(intent, flags, startId);
        // A null intent skips the notification; the extras are read under the same keys used in
        // startLeakDisplay, so the two methods must stay in step.
        if (intent != null) {
            final HeapDump heapDump = (HeapDump)intent
                    .getSerializableExtra(StringDecoder.decode(""));
            AnalysisResult result = (AnalysisResult)intent
                    .getSerializableExtra(StringDecoder.decode(""));
            PendingIntent resultIntent = DisplayLeakActivity.createPendingIntent(this, heapDump, result);

            // The reference name and the retained size, boxed as a Long, fill the first and second
            // format arguments.
            String contentTitle = String.format(StringDecoder.decode(""), heapDump.referenceName,
                    Long.valueOf(result.retainedHeapSize));

            showNotification(getApplicationContext(), contentTitle, StringDecoder.decode(""), resultIntent);
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        return code;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service works only through startService.
        return null;
    }

    public static void showNotification(Context mContext, CharSequence contentTitle, CharSequence contentText, PendingIntent resultPendingIntent) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        Notification notify = null;
        NotificationManager mNotifyMgr = (NotificationManager) mContext
                .getSystemService(StringDecoder.decode(""));
        Notification.Builder mBuilder = new Notification.Builder(mContext)
                .setSmallIcon(R.drawable.leak_canary_icon)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent);

        // Public visibility shows the full content on the lock screen; this setter exists only
        // from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            mBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        // Below API 16 the builder has no build method, so the older getNotification is used.
        if (sdkVersion < 16) {
            notify = mBuilder.getNotification();
        } else {
            notify = mBuilder.build();
        }
        // From API 26 notifications need a channel; a low-importance one is created, and creating
        // an existing channel again is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel(StringDecoder.decode(""),
                    NotificationText.getNotificationText(mContext),
                    NotificationManager.IMPORTANCE_LOW);
            if (mBuilder != null) {
                mBuilder.setChannelId(StringDecoder.decode(""));
            }
            if (mNotifyMgr != null) {
                mNotifyMgr.createNotificationChannel(notificationChannel);
            }
        }
        // A fixed id means each new leak notification replaces the previous one instead of adding
        // another.
        mNotifyMgr.notify(-558907665, notify);
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}

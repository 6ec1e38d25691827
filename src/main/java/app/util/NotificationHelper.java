/*
 * Shows a single custom push notification for a BoostItem and its image, replacing any
 * notification already shown. show() records the item, logs an event and posts a task through
 * ThreadManager that cancels the old notification and then builds and posts the new one. Both
 * calls use the fixed id 1000, so at most one of these notifications is visible. The builder is
 * created once and reused. badgeCount is shared with the cancel and build steps: cancelling raises
 * 0 to 1 and logs it, and a successful post resets it to 0.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NotificationHelper {

    private NotificationCompat.Builder builder = null;
    private Notification notification = null;

    /**
     * Read when the helper is constructed, so LauncherCore must already hold a context at that
     * point.
     */
    private Context context = LauncherCore.getInstance().getContext();
    private NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(""));
    private int badgeCount = 0;
    private BoostItem currentMessage;

    public void show(final BoostItem boostItem, final Bitmap bitmap) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Does nothing below Honeycomb, without an item or when the bitmap is null or recycled. In
        // that case currentMessage keeps its old value.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD && boostItem != null && bitmap != null && !bitmap.isRecycled()) {
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    boostItem.itemId, StringDecoder.decode(""),
                    StringDecoder.decode(boostItem.hasLink ? "" : ""));
            // Set on the caller's thread before the posted task runs, so getCurrentMessage
            // reflects the new item even before its notification exists.
            this.currentMessage = boostItem;
            ThreadManager.post(3, new Runnable() {
                @Override
                public void run() {
                    // Cancel runs first inside the same task, so the old notification's dismissal
                    // is logged against the previous badge count before the new one replaces it.
                    cancelNotification();
                    buildNotification(boostItem, bitmap);
                }
            });
        }
        int counter = 0;
        for (int step = 0; step <= 7; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    public void prepare() {
        Set<String> blackListSet = new HashSet<String>(9);
        blackListSet.add(StringDecoder.decode(""));
        blackListSet.add(StringDecoder.decode(""));
        if (!blackListSet.isEmpty()) {
            blackListSet.add(StringDecoder.decode(""));
            // From Honeycomb on, the only visible effect of prepare is a posted cancel of the
            // current notification.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                ThreadManager.post(3, new Runnable() {
                    @Override
                    public void run() {
                        cancelNotification();
                    }
                });
            }
        }
        Set<String> whiteListSet = new HashSet<String>();
        whiteListSet.add(StringDecoder.decode(""));
        whiteListSet.add(StringDecoder.decode(""));
        whiteListSet.add(StringDecoder.decode(""));
        if (whiteListSet.isEmpty()) {
            return;
        }
        whiteListSet.add(StringDecoder.decode(""));
    }

    public void setBadgeCount(int count) {
        this.badgeCount = count;
    }

    public int getBadgeCount() {
        return this.badgeCount;
    }

    /**
     * Only acts from API 16 up. Below that it neither cancels nor clears the stored notification.
     */
    private void cancelNotification() {
        if (Build.VERSION.SDK_INT >= 16) {
            if (this.notificationManager != null) {
                try {
                    this.notificationManager.cancel(1000);
                    // A count of 0 is raised to 1 before logging, so the logged value is never 0.
                    // After a successful build it is 0, so the next cancel logs 1.
                    this.badgeCount = this.badgeCount == 0 ? 1 : this.badgeCount;
                    if (this.currentMessage != null) {
                        EventReporter4.getInstance().logEvent(false,
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                this.currentMessage.itemId,
                                StringDecoder.decode(""),
                                StringDecoder.decode(this.currentMessage.hasLink ? "" : ""),
                                StringDecoder.decode(""),
                                String.valueOf(this.badgeCount));
                    }
                } catch (Exception e) {
                }
            }
            // Cleared even when the manager is null or cancel threw, because failures above are
            // swallowed.
            this.notification = null;
        }
        try {
            List<String> whiteListSet = new ArrayList<String>(8);
            whiteListSet.add(StringDecoder.decode(""));
            whiteListSet.add(StringDecoder.decode(""));
            whiteListSet.add(StringDecoder.decode(""));
            int count = whiteListSet.size();
            if (count == 0) {
                return;
            }
            for (int i = 0; i < count; i++) {
                AppLog2.log(new StringBuffer().append("").append(whiteListSet.get(i)).toString());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void buildNotification(BoostItem data, Bitmap bitmap) {
        if (BaseApplication.getAppContext() != null) {
            // Priority, visibility and the content intent are set only the first time. Later
            // notifications reuse the first item's priority, and only ticker, content and delete
            // intent are refreshed.
            if (this.builder == null) {
                this.builder = new NotificationCompat.Builder(this.context);
                PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, new Intent(),
                        PendingIntentFlags.applyFlags(PendingIntent.FLAG_CANCEL_CURRENT));
                // Values outside NotificationCompat's range -2..2 become PRIORITY_DEFAULT. For
                // example, priority 5 becomes 0. The value is written back into the item, so the
                // caller sees the change.
                if (data.priority < -2 || data.priority > 2) {
                    data.priority = NotificationCompat.PRIORITY_DEFAULT;
                }
                this.builder.setPriority(data.priority)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setWhen(System.currentTimeMillis())
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.logo)
                        .setContentIntent(pendingIntent);
            }
            this.builder.setTicker(data.title);

            // A new RemoteViews is built for each notification, so no views carry over from the
            // previous item.
            RemoteViews expandedView = new RemoteViews(this.context.getPackageName(), R.layout.notification_pushdata);
            if (bitmap != null && !bitmap.isRecycled()) {
                expandedView.setBitmap(R.id.notification_pushdata_logo, StringDecoder.decode(""), bitmap);
            }
            expandedView.setTextViewText(R.id.notification_pushdata_title, data.title);
            expandedView.setTextViewText(R.id.notification_pushdata_desc, data.desc);
            expandedView.setTextViewText(R.id.notification_pushdata_btn, data.button);
            bindClickIntent(expandedView, data.url);
            setDeleteIntent(this.builder);
            try {
                this.builder.setContent(expandedView);
                this.notification = this.builder.build();
                // From Android O, notifications need a channel. Creating one with an id that
                // already exists is allowed by the platform and leaves it in place, so repeating
                // this is harmless.
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationChannel notificationChannel = new NotificationChannel(StringDecoder.decode(""), NotificationText.getNotificationText(this.context),
                            NotificationManager.IMPORTANCE_LOW);
                    if (this.builder != null) {
                        this.builder.setChannelId(StringDecoder.decode(""));
                    }
                    if (this.notificationManager != null) {
                        this.notificationManager.createNotificationChannel(notificationChannel);
                    }
                }
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                // The id matches the one in cancelNotification, so the new notification replaces
                // the old one.
                this.notificationManager.notify(1000, this.notification);
                // Any exception in this block is swallowed before this reset, so a failed post
                // leaves badgeCount unchanged.
                this.badgeCount = 0;
            } catch (Exception e2) {
            }
        }
        try {
            List<String> blackListSet = new ArrayList<String>(3);
            blackListSet.add(StringDecoder.decode(""));
            blackListSet.add(StringDecoder.decode(""));
            blackListSet.add(StringDecoder.decode(""));
            int count = blackListSet.size();
            if (count == 0) {
                return;
            }
            for (int i = 0; i < count; i++) {
                AppLog2.log(new StringBuffer().append("").append(blackListSet.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindClickIntent(RemoteViews remoteViews, String str) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // An explicit intent to the Launcher activity carries the item's url as an extra, so the
        // launcher decides what to open on a tap.
        Intent baseIntent = new Intent(this.context, Launcher.class);
        baseIntent.setAction(StringDecoder.decode(""));
        baseIntent.putExtra(StringDecoder.decode(""), str);
        // The request code comes from uptime, so each notification gets its own PendingIntent. A
        // shared code with FLAG_UPDATE_CURRENT would overwrite the extras of an earlier one.
        int uniqueID = (int) SystemClock.uptimeMillis();
        PendingIntent broadcast = PendingIntent.getActivity(this.context, uniqueID, baseIntent, PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT));
        // The same PendingIntent goes on the whole layout and on the button, so both taps act the
        // same.
        remoteViews.setOnClickPendingIntent(R.id.notification_pushdata_layout, broadcast);
        remoteViews.setOnClickPendingIntent(R.id.notification_pushdata_btn, broadcast);
        int counter = 0;
        for (int step = 0; step <= 6; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    private void setDeleteIntent(NotificationCompat.Builder builder) {
        if (BaseApplication.getAppContext() != null) {
            // An implicit broadcast with only an action is sent when the user dismisses the
            // notification. Nothing is attached if the application context is absent.
            Intent baseIntent = new Intent();
            baseIntent.setAction(StringDecoder.decode(""));
            int uniqueID = (int) SystemClock.uptimeMillis();
            builder.setDeleteIntent(PendingIntent.getBroadcast(this.context, uniqueID, baseIntent, PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT)));
        }
        Set<String> blackListSet = new HashSet<String>();
        blackListSet.add(StringDecoder.decode(""));
        blackListSet.add(StringDecoder.decode(""));
        blackListSet.add(StringDecoder.decode(""));
        if (blackListSet.isEmpty()) {
            return;
        }
        blackListSet.add(StringDecoder.decode(""));
    }


    /**
     * Returns the item last passed to show, even after its notification was cancelled or if
     * building it failed.
     */
    public BoostItem getCurrentMessage() {
        return this.currentMessage;
    }
}

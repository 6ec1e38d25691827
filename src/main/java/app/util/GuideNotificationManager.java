/*
 * Decides when to post a guide notification, and posts or removes it. A caller checks
 * shouldShowGuide, which compares the time stored under last_show_the_guide_of_nc in AppSettings2
 * with a configured interval and several device checks. It then calls showNotification, which
 * saves the new time, builds a custom RemoteViews layout and a tap intent, and posts under id
 * 1000. cancelNotification removes that same id. The single instance keeps the application context
 * taken from LauncherApplication when it is created.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.ncmanagerimpl.WrappedNotificationGuideActivity;

public class GuideNotificationManager {

    private final int priority = -10;
    private static GuideNotificationManager instance = null;
    private Context context;

    /**
     * Uses the application context, so the long-lived singleton keeps no reference to any
     * activity.
     */
    private GuideNotificationManager() {
        context = LauncherApplication.getInstance().getApplicationContext();
    }

    /**
     * Null is checked outside and again inside the class lock, so racing threads construct only
     * one instance and later calls skip the lock.
     */
    public static GuideNotificationManager getInstance() {
        if (instance == null) {
            synchronized (GuideNotificationManager.class) {
                if (instance == null) {
                    instance = new GuideNotificationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Guide interval from the config, given in hours, returned in milliseconds.
     */
    private long getGuideIntervalMs(){
        // Hours come from config key nc_guide_interval and default to 4; with 4, the result is
        // 4*3600*1000 = 14,400,000 ms.
        int homeAdCwapTime = ConfigReader.getInt("nc_guide_interval", 4);
        return homeAdCwapTime*3600*1000L;
    }


    /**
     * Whether the interval since the last guide has passed and the device state allows
     * showing the guide.
     */
    public boolean shouldShowGuide(){
        long lastShow = AppSettings2.getInstance().getLong("last_show_the_guide_of_nc", 0L);
        // All five conditions must hold. With nothing stored, lastShow is 0, so the elapsed time
        // is the whole current epoch time and the interval check passes on first use.
        if(System.currentTimeMillis() - lastShow > getGuideIntervalMs() && DeviceUtil.isNotSdk22() && NotificationHub.InstanceHolder.instance.isKitKatOrLater() && !LauncherHelper.isSupported(context) && !NotificationHub.InstanceHolder.instance.isNotificationCleanOn()){
            return true;
        }else{
            return false;
        }
    }

    public void showNotification() {
        // The timestamp is written before anything is built, so the interval restarts even if a
        // later step returns early or throws.
        AppSettings2.getInstance().putLong("last_show_the_guide_of_nc", System.currentTimeMillis());
        RemoteViews remoteViews = buildRemoteViews();
        if(remoteViews == null){
            return;
        }
        NotificationCompat.Builder notificationBuilder = buildNotificationBuilder();
        // setContent replaces the standard notification layout with the custom RemoteViews.
        notificationBuilder.setContent(remoteViews);
        Notification notification = notificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager) LauncherApplication.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification needs a channel. This channel's id matches the one given
        // to the builder. The null sound keeps the high-importance notification silent.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("notification_guide", NotificationText.getNotificationText(context), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The fixed id 1000 means a new post replaces an earlier guide, and cancelNotification can
        // remove it by the same id.
        notificationManager.notify(1000, notification);

    }


    /**
     * For display ui
     */
    private RemoteViews buildRemoteViews() {
        // build remote view
        RemoteViews remoteViews = new RemoteViews(LauncherApplication.getInstance().getApplicationContext().getPackageName(), R.layout.ncmanager_notification_layout_clean_notification_new);
        // Hides the four image slots and the older title, so only the new title and the logo show
        // in this shared layout.
        remoteViews.setViewVisibility(R.id.notification_clean_reminder_layout_img1, View.GONE);
        remoteViews.setViewVisibility(R.id.notification_clean_reminder_layout_img2, View.GONE);
        remoteViews.setViewVisibility(R.id.notification_clean_reminder_layout_img3, View.GONE);
        remoteViews.setViewVisibility(R.id.notification_clean_reminder_layout_img5, View.GONE);
        remoteViews.setViewVisibility(R.id.notification_clean_layout_reminder_title, View.GONE);
        remoteViews.setViewVisibility(R.id.notification_clean_layout_reminder_title_new, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.notification_clean_layout_reminder_logo, View.VISIBLE);
        // The message resource is formatted with the number 3 and then parsed as HTML, so any
        // markup in it renders as styled text.
        remoteViews.setTextViewText(R.id.notification_clean_layout_reminder_title_new, Html.fromHtml(LauncherApplication.getInstance().getApplicationContext().getString(R.string.ncmanager_message_disturb_x_notifications_new_r1,3)));
        return remoteViews;
    }

    private NotificationCompat.Builder buildNotificationBuilder() {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"notification_guide");

        Intent i = new Intent(LauncherApplication.getInstance().getApplicationContext(), WrappedNotificationGuideActivity.class);
        // The activity receives extra from = 11. Request code 0 with FLAG_UPDATE_CURRENT, passed
        // through PendingIntentFlags.adjust, lets a repost refresh the extras of a matching
        // PendingIntent.
        i.putExtra("from", 11);
        PendingIntent intent = PendingIntent.getActivity(LauncherApplication.getInstance().getApplicationContext(), 0, i, PendingIntentFlags.adjust(PendingIntent.FLAG_UPDATE_CURRENT));

        // Auto-cancel removes the notification once it is tapped.
        builder.setWhen(System.currentTimeMillis()).setAutoCancel(true)
                .setSmallIcon(R.drawable.nc_ncmanager_statusbar_icon_junknotification).setContentIntent(intent);
        return builder;
    }

    public void cancelNotification(){
        NotificationManager notificationManager = (NotificationManager) LauncherApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same id 1000 that showNotification posts with.
        notificationManager.cancel(1000);
    }
}

/*
 * Builds and posts a custom-layout weather alert notification whose tap opens a detail screen and
 * whose dismissal sends a broadcast, both keyed by the alert's id. A separate pair of methods
 * writes a few looked-up strings to the log. showWeatherNotification fills a builder, attaches two
 * PendingIntents, swaps in a RemoteViews layout and, on API 26 and above, registers a channel
 * before posting.
 */
package com.king.launcher.weather.alert;

import app.util.WeatherDetailActivity;
import app.util.AppLog2;
import app.util.NotificationText;
import app.util.PendingIntentFlags;
import app.util.StringLookup;
import app.util.WeatherAlert;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;

import java.util.ArrayList;
import java.util.HashSet;

public class WeatherNotifacationHelper {

    public static int NOTIFY_ID = 10001;
    public static int ALT_NOTIFY_ID = 20000;

    public static final String DEFAULT_CHANNEL = StringLookup.decode("");

    public static void sendAlert(String str, int i) {
        dispatchAlert(str, i);
    }

    private static void dispatchAlert(final String str, final int i) {
        // After these two adds the set holds at least one entry, even if both decoded strings are
        // equal, so the branch below is always taken.
        HashSet<String> set = new HashSet<>(1);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));

        if (!set.isEmpty()) {
            set.add(StringLookup.decode(""));
            LauncherApplication.getInstance().getApplicationContext();
            // The thread's run body is empty and it is not joined, so dispatchAlert never waits on
            // it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                }
            }).start();
        }
        // Any exception from lookup or logging is printed and swallowed here, so callers of
        // sendAlert see no failure.
        try {
            ArrayList arrayList = new ArrayList(5);
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            int size = arrayList.size();
            if (size == 0) {
                return;
            }
            // Each entry is logged on its own; the empty prefix leaves the text equal to the
            // entry's string form.
            for (int i2 = 0; i2 < size; i2++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i2)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showWeatherNotification(Context context, WeatherAlert weatherAlert) {
        int counter = 0;
        // Integer division truncates toward zero, so -1/2 is 0. Over the four passes counter goes
        // 0, -1, -2, -1, -2.
        for (int i = 0; i <= 3; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

        // The alert id is the request code of both PendingIntents and the notification id. A
        // second alert with the same id reuses those intents, with FLAG_UPDATE_CURRENT refreshing
        // their extras, while different ids keep separate ones.
        int id = weatherAlert.getId();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Intent alertIntent = new Intent(context, WeatherDetailActivity.class);
        alertIntent.putExtra(StringLookup.decode(""), id);
        alertIntent.putExtra(StringLookup.decode(""), weatherAlert.endTime);
        alertIntent.putExtra(StringLookup.decode(""), 1);
        PendingIntent intent = PendingIntent.getActivity(context, id, alertIntent, PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setContentIntent(intent);
        builder.setTicker(context.getResources().getString(R.string.app_name));
        builder.setSmallIcon(R.drawable.logo);
        builder.setAutoCancel(true);

        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        Intent data = new Intent(StringLookup.decode(""));
        data.putExtra(StringLookup.decode(""), id);
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context, id, data, PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setDeleteIntent(deleteIntent);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_weather_notify);
        remoteViews.setTextViewText(R.id.weather_alert_title, weatherAlert.description);
        // The second text line is filled from the alert's iconUrl field.
        remoteViews.setTextViewText(R.id.weather_alert_text, weatherAlert.iconUrl);

        remoteViews.setImageViewResource(R.id.weather_alert_type_icon, weatherAlert.getIconResId());
        // Sets an int property, named by the looked-up string, on the image container to the
        // opaque colour 0xFF0D8DFF.
        remoteViews.setInt(R.id.alert_weather_img_container, StringLookup.decode(""), 0xFF0D8DFF);
        Notification notification = builder.build();
        // Assigned after build, so this layout replaces whatever content view the builder
        // produced.
        notification.contentView = remoteViews;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringLookup.decode(""));
        // The OR keeps any defaults already set and adds lights and vibration.
        notification.defaults |= Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
        // Notification channels exist only from API 26. This one has no sound but has vibration
        // and lights enabled.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(StringLookup.decode(""), NotificationText.getNotificationText(context), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            channel.enableVibration(true);
            channel.enableLights(true);
            builder.setChannelId(StringLookup.decode(""));

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        // Posting under an id already shown replaces that notification instead of adding another.
        notificationManager.notify(id, notification);

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

    }
}

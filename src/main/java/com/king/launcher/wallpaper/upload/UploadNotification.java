package com.king.launcher.wallpaper.upload;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import app.util.NotiChannels;

/** The notification of an UploadWallpaperService upload: the picture's thumbnail and the upload's progress. */
public class UploadNotification {

    private final Context context;
    private final int id;
    private Bitmap preview;

    public UploadNotification(Context context) {
        this(context, 10000);
    }

    public UploadNotification(Context context, int id) {
        this.context = context;
        this.id = id;
    }

    public void setPreview(Bitmap preview) {
        this.preview = preview;
    }

    public void update(UploadStatus status, int progress) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        String channelId = NotiChannels.getChannelId("noti_main");
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setLargeIcon(preview);
        if (status == UploadStatus.PROGRESS) {
            builder.setSmallIcon(android.R.drawable.stat_sys_upload).setOngoing(true).setProgress(100, progress, false);
        } else {
            builder.setSmallIcon(android.R.drawable.stat_sys_upload_done).setAutoCancel(true);
        }
        manager.notify(id, builder.build());
    }

    public void cancel() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}

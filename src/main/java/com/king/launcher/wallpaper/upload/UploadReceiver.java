package com.king.launcher.wallpaper.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The service's actions from outside (e.g. its notification): resume the upload, or stop it. */
public class UploadReceiver extends BroadcastReceiver {

    private final UploadWallpaperService service;

    public UploadReceiver(UploadWallpaperService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (UploadWallpaperService.ACTION_RESUME_UPLOAD.equals(intent.getAction())) {
            service.cancel();
        } else if (UploadWallpaperService.ACTION_STOP_UPLOAD.equals(intent.getAction())) {
            UploadWallpaperService.callStopUpload(service, 0);
        }
    }
}

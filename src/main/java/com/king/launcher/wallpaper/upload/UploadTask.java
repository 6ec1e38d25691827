package com.king.launcher.wallpaper.upload;

import android.os.RemoteException;

/**
 * The upload thread's work: sends the picture with the request built for the intent (local or not, its data and
 * type went into that request), then tells the bound client the result.
 */
public class UploadTask implements Runnable {

    private final UploadWallpaperService service;
    private final String request;

    public UploadTask(UploadWallpaperService service, boolean local, String data, UploadType type, String request) {
        this.service = service;
        this.request = request;
    }

    @Override
    public void run() {
        UploadWallpaperService.setState(service, UploadState.UPLOADING);
        boolean succeeded = service.upload(request);
        UploadWallpaperService.setState(service, UploadState.IDLE);
        if (UploadWallpaperService.isCancelled(service)) {
            return;
        }
        IUploadWallpaperCallback callback = UploadWallpaperService.getBinder(service).callback;
        try {
            if (callback != null) {
                if (succeeded) {
                    callback.onUploadSuccess(String.valueOf(UploadWallpaperService.getUri(service)));
                } else {
                    callback.onUploadFailure(String.valueOf(UploadWallpaperService.getUri(service)));
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        UploadWallpaperService.callStopUpload(service, succeeded ? 0 : 1);
    }
}

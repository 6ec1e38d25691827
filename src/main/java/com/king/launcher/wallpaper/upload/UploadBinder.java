package com.king.launcher.wallpaper.upload;

import android.content.Intent;
import android.os.RemoteException;

/** What a bound client asks UploadWallpaperService: its state, and to upload an intent's picture. */
public class UploadBinder extends IUploadWallpaperController.Stub {

    private final UploadWallpaperService service;
    IUploadWallpaperCallback callback;

    public UploadBinder(UploadWallpaperService service) {
        this.service = service;
    }

    @Override
    public int getStatus() throws RemoteException {
        return UploadWallpaperService.getState(service).ordinal();
    }

    @Override
    public void startUpload(Intent intent, IUploadWallpaperCallback callback) throws RemoteException {
        this.callback = callback;
        if (UploadWallpaperService.getState(service) == UploadState.IDLE && intent.getData() != null) {
            UploadWallpaperService.setUri(service, intent.getData());
            service.handleIntent(intent);
        }
    }
}

package com.king.launcher.wallpaper.upload;

/** Where UploadWallpaperService is: IDLE takes a new upload; its binder's getStatus answers the ordinal. */
public enum UploadState {
    IDLE, UPLOADING
}

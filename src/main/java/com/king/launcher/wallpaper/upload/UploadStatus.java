package com.king.launcher.wallpaper.upload;

/** What UploadNotification shows: the upload's progress, or that it stopped. */
public enum UploadStatus {
    PROGRESS, STOPPED
}

package com.king.launcher.wallpaper.upload;

/** Posted on the service's handler: shows the bytes sent so far as a percentage in the notification. */
public class ProgressUpdater implements Runnable {

    private final UploadWallpaperService service;
    private int total;
    private int current;
    private int shown = -1;

    public ProgressUpdater(UploadWallpaperService service) {
        this.service = service;
    }

    public void reset() {
        total = 0;
        current = 0;
        shown = -1;
    }

    public void setProgress(int total, int current) {
        this.total = total;
        this.current = current;
    }

    @Override
    public void run() {
        int progress = total > 0 ? (int) (current * 100L / total) : 0;
        if (progress != shown) {
            shown = progress;
            UploadWallpaperService.callNotifyProgress(service, progress);
        }
    }
}

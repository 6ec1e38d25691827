package com.king.launcher.view.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/**
 * The view the splash pages (start page, agreement, wallpaper preview, finishing animation) draw on: they
 * read its state and time stamps (System.nanoTime) and report back to it; its listeners follow the progress.
 */
public class SplashSurfaceView extends View {
    public static final String TAG = "SplashSurfaceView";

    public interface SplashListener {
        enum Stage { FINISHING }

        void onProgress(float progress, Stage stage);
    }

    public interface ProgressListener {
        enum Stage { WALLPAPER }

        void onProgress(float progress, Stage stage);
    }

    public SplashListener listener;
    public ProgressListener progressListener;
    public int mode;
    public long launchTime;
    public long startTime;
    public long animStart;
    public Bitmap backgroundBitmap;
    public boolean ready;
    public boolean finished;
    public boolean themeReady;
    public boolean exiting;
    public boolean animateExit;

    public SplashSurfaceView(Context context) {
        super(context);
        launchTime = System.nanoTime();
    }

    /** The agreement was accepted: the pages go on from now. */
    public void onAgreed() {
        ready = true;
        animStart = System.nanoTime();
        invalidate();
    }

    /** The agreement was refused: the splash and its screen close. */
    public void onDisagreed() {
        exiting = true;
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /** The start animation has run: the exit animation may follow. */
    public void notifyDone() {
        animateExit = true;
        invalidate();
    }

    /** The last page is over. */
    public void finishSplash() {
        finished = true;
        exiting = true;
        if (listener != null) {
            listener.onProgress(1f, SplashListener.Stage.FINISHING);
        }
    }
}

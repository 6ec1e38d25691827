/*
 * Builds a blurred copy of the wallpaper on a background thread and reports it on the main thread
 * to a BlurResultListener. Errors during blurring turn into a null result, and onBlurResult
 * reports null or recycled bitmaps as failures and any other bitmap as success.
 */
package com.king.launcher.extrascreen.extrapage.utils;

import app.util.AppLog2;
import app.util.StringLookup;
import app.util.WallpaperBlurHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.HashSet;
import java.util.Set;

public class BlurBgTask extends AsyncTask<Void, Void, Bitmap> {
    private Context context;
    private BlurResultListener listener;

    public BlurBgTask(Context ctx, BlurResultListener resultListener) {
        context = ctx;
        listener = resultListener;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return generateBlur(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        onBlurResult(bitmap);
    }

    /**
     * Catching Throwable also covers errors such as OutOfMemoryError, which end as a null result.
     */
    protected Bitmap generateBlur(Void... params) {
        try {
            return WallpaperBlurHelper.getBlurredWallpaper(context);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }

        return null;
    }

    protected void onBlurResult(Bitmap result) {
        Set<String> refreshedIds2 = new HashSet<String>();
        refreshedIds2.add(StringLookup.decode(""));
        refreshedIds2.add(StringLookup.decode(""));
        refreshedIds2.add(StringLookup.decode(""));

        if (!refreshedIds2.isEmpty()) {
            refreshedIds2.add(StringLookup.decode(""));

            super.onPostExecute(result);

            // A recycled bitmap cannot be drawn, so it counts as a failure like null; listener
            // must be non-null here.
            if (result == null || result.isRecycled()) {
                listener.onBlurFailed();
            } else {
                listener.onBlurSucceeded(result);
            }
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    public interface BlurResultListener {
        void onBlurSucceeded(Bitmap blurredBg);
        void onBlurFailed();
    }
}

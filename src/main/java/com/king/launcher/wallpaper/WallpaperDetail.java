package com.king.launcher.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.king.launcher.view.PageActivity;

/**
 * Page of one online wallpaper; the wallpaper data manager reports its download progress to the
 * page's {@link ProgressItem}s, and when the wallpaper screen it started comes back done, the page closes.
 */
public class WallpaperDetail extends FrameLayout implements PageActivity.Page {

    /** A view that shows how far the download of the wallpaper with its key has come (0..100). */
    public interface ProgressItem {
        String getKey();

        void setProgress(int progress);
    }

    private PageActivity pageActivity;

    public WallpaperDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && pageActivity != null) {
            pageActivity.onBackPressed();
        }
    }

    @Override
    public View getContent() {
        return this;
    }

    @Override
    public Bundle getResult() {
        return null;
    }

    @Override
    public void attachTo(PageActivity activity) {
        pageActivity = activity;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onResume2() {
    }

    @Override
    public void onStop2() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public boolean handlesBack() {
        return false;
    }

    @Override
    public boolean getPendingTransition() {
        return true;
    }
}

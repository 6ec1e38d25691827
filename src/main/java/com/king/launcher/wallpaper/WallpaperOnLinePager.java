/*
 * A LinearLayout that adapts an inflated WallpaperPager child to the PageActivity.Page interface.
 * onFinishInflate looks up that child and turns on setSetInDIYPage(true). attachTo then passes the
 * hosting activity down to it, and getCurrentTabIndex and onPause delegate to it. Back presses
 * always close the whole activity. Inflation must finish before attachTo or getCurrentTabIndex,
 * since the pager field is unset until then.
 */
package com.king.launcher.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.king.launcher.R;
import com.king.launcher.view.PageActivity;

public class WallpaperOnLinePager
extends LinearLayout
implements PageActivity.Page {
    private PageActivity pageActivity;
    private WallpaperPager wallpaperPager;

    public WallpaperOnLinePager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean getPendingTransition() {
        return false;
    }

    @Override
    public Bundle getResult() {
        return null;
    }

    @Override
    public void attachTo(PageActivity pageActivity) {
        this.pageActivity = pageActivity;
        this.wallpaperPager.setPagerActivity(pageActivity);
    }

    @Override
    public View getContent() {
        return this;
    }

    /**
     * Needs attachTo to have run; it finishes the host activity and returns true so no other back
     * handling takes place.
     */
    @Override
    public boolean handlesBack() {
        this.pageActivity.finish();
        return true;
    }

    public int getCurrentTabIndex() {
        return this.wallpaperPager.getCurrentTabIndex();
    }

    @Override
    public void onPause() {
        // onPause checks for null because it may arrive before the pager was looked up, unlike the
        // other delegating methods.
        if (this.wallpaperPager != null) {
            this.wallpaperPager.refreshPageViews();
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onResume2() {
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onStop2() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The cast assumes the wallpaper_pager view in the layout is a WallpaperPager, otherwise
        // inflation fails with ClassCastException.
        this.wallpaperPager = (WallpaperPager)this.findViewById(R.id.wallpaper_pager);
        this.wallpaperPager.setSetInDIYPage(true);
    }
}

/*
 * Hosts a live wallpaper. startWallpaper passes this view and an index to the launcher's registry
 * and places a dark overlay on top. Resume, suspend and release forward to the registry for the
 * same index, but only while active is set. The active flag also chooses between the base class's
 * draw and drawBase, and a screen change clears the flag and removes all children.
 */
package com.king.launcher.widget;

import app.util.LauncherCore;
import app.util.LauncherUtils;
import app.util.LiveWallpaperManager;
import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

/**
 * Hosts the live wallpaper renderer together with a dimming overlay view.
 */
public class LiveWallpaperView extends app.util.LiveWallpaperView {
    /**
     * Index passed to startWallpaper, reused by release, resume and suspend so they address the
     * same wallpaper.
     */
    private int wallpaperIndex = 0;

    public LiveWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize();
    }

    public boolean active;
    private GLView overlayView;

    public void initialize() {
    }
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Clears active before looking up the registry, so the flag is reset even when no registry
     * exists.
     */
    public void needsRedraw() {
        active = false;
        LiveWallpaperManager reportRegistry = LauncherCore.getInstance().getReportRegistry();
        if (null == reportRegistry) {
            return;
        }
        reportRegistry.setType("");
    }
    @Override
    public void onScreenChanged() {
        // Because needsRedraw has already cleared active, releaseWallpaper here removes the
        // children but skips its registry refresh.
        needsRedraw();
        releaseWallpaper();
    }

    @Override
    public void draw(Canvas canvas) {
    	if (!active) {
    		super.draw(canvas);
    	} else {
    		super.drawBase(canvas);
    	}
    }

    public void startWallpaper(int index) {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            active = true;
            wallpaperIndex = index;
            // Removing the children first keeps repeated starts from stacking overlays.
            removeAllViews();
            LauncherCore.getInstance().getReportRegistry().attachViews(this, wallpaperIndex);
            LauncherCore.getInstance().getReportRegistry().hide(index);
            overlayView = new GLView(getContext());
            overlayView.setTag(StringLookup.decode(""));
            // Black at alpha 0xB2 (178 of 255), starting fully transparent; setOverlayAlpha fades
            // it in, and it is added last so it draws above the attached views.
            overlayView.setBackgroundColor(0xB2000000);
            overlayView.setAlpha(0);
            addView(overlayView);
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void releaseWallpaper() {
        {
        int counter = 0;
        for(int i=0;i<=7;i++){
            if(counter/2==0){
            counter--;
            }else{
            counter++;
            }
        }    
        }
        removeAllViews();
        // The refresh runs before active is cleared, because the check needs the old value.
        if (active) {
            LauncherCore.getInstance().getReportRegistry().refresh(wallpaperIndex);
        }
        active = false;
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void resumeWallpaper() {
        if (active) {
            LauncherCore.getInstance().getReportRegistry().apply(wallpaperIndex);
        }
    }

    public void suspendWallpaper() {
        if (active) {
            LauncherCore.getInstance().getReportRegistry().show(wallpaperIndex);
        }
    }

    public void setOverlayAlpha(float value) {
        if (overlayView != null) {
            overlayView.setAlpha(value);
        }
    }

    @Override
    public boolean canUseWallpaper() {
        // True only when LauncherUtils reports no wallpaper package.
        return !LauncherUtils.hasWallpaperPackage();
    }

    public void checkWallpaperState() {
        final LiveWallpaperManager registry = LauncherCore.getInstance().getReportRegistry();
        if (!registry.isLoading() && LauncherUtils.hasWallpaperPackage()) {
            LauncherCore.getInstance().getCallback().reload(2);
        }
    }
}

package app.util;

import android.content.Context;

import com.king.launcher.view.PageActivity;

/** The wallpaper pager's DIY wallpaper page. */
public class DiyWallpaperView extends WallpaperListView {

    public DiyWallpaperView(Context context, NotifyScope mode, PageActivity host, ScrollStateListener stateListener) {
        super(context, mode, host, stateListener);
    }
}

package app.util;

import android.content.Context;

import com.king.launcher.view.PageActivity;

/** The wallpaper pager's live wallpaper page. */
public class WallpaperGridView extends WallpaperListView {

    public WallpaperGridView(Context context, NotifyScope mode, PageActivity host, ScrollStateListener stateListener) {
        super(context, mode, host, stateListener);
    }
}

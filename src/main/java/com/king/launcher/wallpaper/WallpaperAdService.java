package com.king.launcher.wallpaper;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.util.AdPlacementManager;
import com.king.launcher.IWallpaperAdPreload;

/** The service WallpaperAdManager binds: asked through IWallpaperAdPreload, it preloads the ads the wallpaper pages show, and releases them. */
public class WallpaperAdService extends Service {

    private final IWallpaperAdPreload.Stub binder = new IWallpaperAdPreload.Stub() {
        @Override
        public void preloadAd() {
            AdPlacementManager.instance.preloadInterstitial(getApplicationContext());
        }

        @Override
        public void releaseAd() {
            AdPlacementManager.instance.destroyAds();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}

package com.king.launcher.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.pm.ServiceInfo;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveWallPaperServiceTest {

    // The manifest binds the live wallpaper as a wallpaper service; started, it hands out its starry-sky engine.
    @Test
    public void registeredServiceCreatesLiveEngine() throws Exception {
        ServiceInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getServiceInfo(new ComponentName(RuntimeEnvironment.getApplication(), LiveWallPaperService.class), 0);
        assertEquals("android.permission.BIND_WALLPAPER", info.permission);

        LiveWallPaperService service = Robolectric.buildService(LiveWallPaperService.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        assertTrue(engine instanceof LiveWallPaperService.LiveEngine);
    }
}

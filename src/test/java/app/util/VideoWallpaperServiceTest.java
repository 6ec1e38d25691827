package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ServiceInfo;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperServiceTest {

    // Setting a video wallpaper asks the system chooser (for result 101) to pick this service.
    @Test
    public void setWallpaperOpensChooserForThisService() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoWallpaperService.helper.setWallpaper(activity, "/sdcard/video.mp4", true);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        ComponentName target = started.intent.getParcelableExtra(StringDecoder.decode(""));
        assertEquals(new ComponentName(activity, VideoWallpaperService.class), target);
    }

    // The service is registered as a wallpaper service and hands out its video engine.
    @Test
    public void registeredServiceCreatesVideoEngine() throws Exception {
        ServiceInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getServiceInfo(new ComponentName(RuntimeEnvironment.getApplication(), VideoWallpaperService.class), 0);
        assertEquals("android.permission.BIND_WALLPAPER", info.permission);

        VideoWallpaperService service = Robolectric.buildService(VideoWallpaperService.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        assertTrue(engine instanceof VideoWallpaperService.VideoEngine);
    }
}

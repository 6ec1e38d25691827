package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChargeHelperTest {

    @Test
    public void cleanStopsOtherUserAppsAndReportsThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(context.getPackageManager()).installPackage(game);

        final List<Object> cleaned = new ArrayList<>();
        final long[] freed = {-1};
        final CountDownLatch done = new CountDownLatch(1);
        ChargeHelper helper = new ChargeHelper();
        helper.setListener(new CleanProgressListener() {
            @Override
            public void onProgress(int type, long freedSize) {
                freed[0] = freedSize;
                done.countDown();
            }

            @Override
            public void onComplete(List<Object> data) {
                cleaned.addAll(data);
            }
        });
        helper.start(true);

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Collections.<Object>singletonList("com.example.game"), cleaned);
        assertEquals(0, freed[0]);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
    }
}

package app.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AssetUnpackerTest {

    @Test
    public void extractionWithNoAppListStillAnswersTheCallback() throws Exception {
        LauncherCore.init(RuntimeEnvironment.getApplication());
        LauncherDataManager.apps = null;
        try {
            CountDownLatch answered = new CountDownLatch(1);
            AssetUnpacker.extractAssets(isSuccess -> answered.countDown());
            assertTrue(answered.await(10, TimeUnit.SECONDS));
        } finally {
            LauncherDataManager.apps = new ArrayList<>();
        }
    }
}

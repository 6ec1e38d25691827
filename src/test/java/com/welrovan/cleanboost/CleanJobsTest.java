package com.welrovan.cleanboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import app.util.JunkCleanActivity;
import app.util.ProcessActivity;

import com.welrovan.cleanboost.activity.AppSecurityActivity;
import com.welrovan.cleanboost.activity.AppSecurityResultActivity;
import com.welrovan.cleanboost.activity.ResultPageActivity;

import app.util.AdManager2;
import app.util.AdsConfig;

import com.sys.launcher.utils.ThreadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The junk clean and the app security scan, each run from its own screen. */
@RunWith(RobolectricTestRunner.class)
public class CleanJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Robolectric ends the worker loopers after each test: ThreadManager starts new ones. */
    @Before
    public void freshWorkerThreads() throws Exception {
        Field handlers = ThreadManager.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        Arrays.fill((Handler[]) handlers.get(null), 1, 16, null);
        // The screens preload their ads: the ad manager runs with a plain (unpaid) config.
        AdManager2.getInstance().init(app, new AdsConfig.Builder().build());
    }

    /** Lets the worker threads run and the main looper take what they post, until done holds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void junkScanFindsAndCleansCacheFiles() throws Exception {
        File junk = new File(app.getCacheDir(), "junk.tmp");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2048]);
        }
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        // The once-a-day data folder guide comes first; its button starts the scan.
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide != null && guide.isShowing()) {
            guide.findViewById(R.id.btn_exit_guide_ok).performClick();
        }
        RecyclerView list = activity.findViewById(R.id.mRvContent);
        waitFor(() -> list.getAdapter() != null);

        assertFalse(junk.exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void appSecurityScanEndsOnResultPage() throws Exception {
        Robolectric.buildActivity(AppSecurityActivity.class).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> {
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            next[0] = shadowOf(app).getNextStartedActivity();
            return next[0] != null;
        });
        assertEquals(AppSecurityResultActivity.class.getName(), next[0].getComponent().getClassName());

        // No app is found dangerous, so the security result page hands over to the result page.
        Robolectric.buildActivity(AppSecurityResultActivity.class, next[0]).setup();
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(ResultPageActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("app_security", result.getStringExtra("key_function_type"));
        ActivityController<ResultPageActivity> page = Robolectric.buildActivity(ResultPageActivity.class, result).setup();
        assertTrue(page.get().findViewById(R.id.tv_title).isShown());
        // Closed, so its animations end here and not in a later test.
        page.pause().stop().destroy();
    }

    /** Issue 10 job 2: the boost screen scans the running apps, clears them and ends on the boost result page. */
    @Test
    public void boostEndsOnResultPage() throws Exception {
        Intent boost = new Intent(app, ProcessActivity.class).putExtra("key_function_type", "func_boost");
        ActivityController<ProcessActivity> screen = Robolectric.buildActivity(ProcessActivity.class, boost).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> {
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            next[0] = shadowOf(app).getNextStartedActivity();
            return next[0] != null;
        });
        assertEquals(ResultPageActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("func_boost", next[0].getStringExtra("key_function_type"));
        assertTrue(screen.get().isFinishing());
    }
}

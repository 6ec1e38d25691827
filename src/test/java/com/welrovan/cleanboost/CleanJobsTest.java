package com.welrovan.cleanboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import app.util.ScanResult;
import java.util.ArrayList;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.content.pm.PackageManager;
import android.widget.TextView;
import app.util.CleanScanningFragment;
import app.util.CleaningFragment;
import app.util.JunkCleanActivity;
import app.util.PermissionHelper3;
import app.util.ProcessActivity;

import com.welrovan.cleanboost.activity.AppSecurityActivity;
import com.welrovan.cleanboost.activity.AppSecurityResultActivity;
import com.welrovan.cleanboost.activity.ResultPageActivity;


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

    /** The scan adds up the junk it found (files in sub-folders too), shows that size, and the cleaning step gets it. */
    @Test
    public void junkScanShowsTheSizeFoundAndHandsItOn() throws Exception {
        File dir = new File(app.getCacheDir(), "thumbs");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "a.tmp"))) {
            out.write(new byte[2048]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "b.tmp"))) {
            out.write(new byte[1024]);
        }
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide != null && guide.isShowing()) {
            guide.findViewById(R.id.btn_exit_guide_ok).performClick();
        }
        Fragment scanning = activity.getSupportFragmentManager().findFragmentByTag(CleanScanningFragment.Companion.getTag());
        RecyclerView list = activity.findViewById(R.id.mRvContent);
        waitFor(() -> list.getAdapter() != null);
        list.measure(720, 1280);
        list.layout(0, 0, 720, 1280);
        assertEquals(1, list.getChildCount());
        // The storage permission the scan asks for is granted, so the size count-up runs.
        scanning.onRequestPermissionsResult(PermissionHelper3.PERMISSION_REQUEST_CODE, new String[] {"storage"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        assertEquals("3.0", ((TextView) scanning.getView().findViewById(R.id.mTvJunkSize)).getText().toString());
        assertEquals("KB", ((TextView) scanning.getView().findViewById(R.id.mTvJunkUnit)).getText().toString());
        Fragment cleaning = activity.getSupportFragmentManager().findFragmentByTag(CleaningFragment.Companion.getClassName());
        assertEquals(3072L, cleaning.getArguments().getLong("clean_file_size"));
        assertEquals("KB", ((TextView) cleaning.getView().findViewById(R.id.mTvJunkUnit)).getText().toString());
        activity.finish();
    }

    /** ViewCachingFragment keeps the screen the scan page is attached to: its permission-denied dialog shows there, and cancel closes it. */
    @Test
    public void deniedStoragePermissionAsksInTheAttachedScreenAndCancelClosesIt() {
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide != null && guide.isShowing()) {
            guide.findViewById(R.id.btn_exit_guide_ok).performClick();
        }
        Fragment scanning = activity.getSupportFragmentManager().findFragmentByTag(CleanScanningFragment.Companion.getTag());

        scanning.onRequestPermissionsResult(PermissionHelper3.PERMISSION_REQUEST_CODE, new String[] {"storage"},
                new int[] {PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();

        DialogFragment reject = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("PermissionRejectionTipDialog");
        assertNotNull(reject);
        reject.getDialog().findViewById(R.id.mTvCancel).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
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

    /** An app the result page lists as dangerous is uninstalled: PACKAGE_REMOVED takes it off the list;
     *  with the last one gone the page moves on to the result page. */
    @Test
    public void removedDangerousAppsLeaveTheListThenThePageMovesOn() throws Exception {
        ArrayList<ScanResult> results = new ArrayList<>();
        for (String pkg : new String[] {"com.bad.one", "com.bad.two"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = new ActivityInfo();
            launcher.activityInfo.packageName = pkg;
            launcher.activityInfo.name = pkg + ".Main";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
            ScanResult result = new ScanResult(pkg);
            result.setScore(9);
            results.add(result);
        }
        Intent intent = new Intent(app, AppSecurityResultActivity.class).putExtra("app_security_scanning_result", results);
        AppSecurityResultActivity page = Robolectric.buildActivity(AppSecurityResultActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_security_danger);
        TextView count = page.findViewById(R.id.tv_security_danger_content);
        assertEquals("2 threats detected", count.getText().toString());

        for (int row = 0; row < 2; row++) {
            list.measure(720, 1280);
            list.layout(0, 0, 720, 1280);
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_security_danger).performClick();
        }
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.bad.one")));
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1 threats detected", count.getText().toString());

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.bad.two")));
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && !ResultPageActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals("app_security", next.getStringExtra("key_function_type"));
    }

    /** The uninstall button of an app the result page lists as dangerous asks the system to uninstall that app. */
    @Test
    public void uninstallButtonStartsTheSystemUninstallOfThatApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.bad.one";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.bad.one";
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.bad.one";
        launcher.activityInfo.name = "com.bad.one.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.bad.one"), launcher);
        ScanResult result = new ScanResult("com.bad.one");
        result.setScore(9);
        Intent intent = new Intent(app, AppSecurityResultActivity.class)
                .putExtra("app_security_scanning_result", new ArrayList<>(Arrays.asList(result)));
        AppSecurityResultActivity page = Robolectric.buildActivity(AppSecurityResultActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_security_danger);
        list.measure(720, 1280);
        list.layout(0, 0, 720, 1280);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_security_danger).performClick();

        Intent uninstall = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("com.bad.one", uninstall.getData().getSchemeSpecificPart());
    }

    /** No interstitial fills (primary or fallback slot): the result page is told so, shows the result and lets back close it. */
    @Test
    public void resultPageWithNoAdToShowStillShowsTheResult() throws Exception {
        Intent clean = new Intent(app, ResultPageActivity.class).putExtra("key_function_type", "func_clean");
        ActivityController<ResultPageActivity> page = Robolectric.buildActivity(ResultPageActivity.class, clean).setup();
        View result = page.get().findViewById(R.id.layout_result);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return result.getVisibility() == View.VISIBLE;
        });

        assertEquals(View.VISIBLE, result.getVisibility());
        page.get().findViewById(R.id.iv_back).performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
    }

    /** The theme result page finds no personalization ad config: it is told so at once and shows the result. */
    @Test
    public void themeResultPageWithNoAdConfigStillShowsTheResult() throws Exception {
        Intent theme = new Intent(app, ResultPageActivity.class).putExtra("key_function_type", "func_theme");
        ActivityController<ResultPageActivity> page = Robolectric.buildActivity(ResultPageActivity.class, theme).setup();
        View result = page.get().findViewById(R.id.layout_result);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return result.getVisibility() == View.VISIBLE;
        });

        assertEquals(View.VISIBLE, result.getVisibility());
        page.pause().stop().destroy();
    }

    /** The boost screen scans the running apps, clears them and ends on the boost result page. */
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

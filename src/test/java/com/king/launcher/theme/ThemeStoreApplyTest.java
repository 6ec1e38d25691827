package com.king.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.king.launcher.LauncherProvider;
import com.king.launcher.R;
import com.king.launcher.theme.cmclub.ThemeSyClubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.ChildTaskRecord;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreApplyTest {

    // The store page hands a downloaded theme pack to apply; with no theme apply service connected the apply
    // fails and the user is told.
    @Test
    public void applyWithoutTheApplyServiceFailsWithAToast() throws Exception {
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
        ThemeSyClubActivity activity = Robolectric.buildActivity(ThemeSyClubActivity.class).setup().get();
        ChildTaskRecord pack = new ChildTaskRecord();
        pack.setFilePath(RuntimeEnvironment.getApplication().getCacheDir() + "/pack_1");
        activity.setApplyTarget(pack, "onApplied");
        for (int i = 0; i < 20 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.theme_changing_fail), ShadowToast.getTextOfLatestToast());
    }
}

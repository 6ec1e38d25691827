package com.king.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.king.launcher.LauncherProvider;
import com.king.launcher.R;
import com.king.launcher.theme.cmclub.ThemeSyClubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.AppConfig2;
import app.util.ChildTaskRecord;
import com.king.launcher.wallpaper.PersonalizationPager;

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

    // The store shows its personalization pager with the theme pager as its theme tab; the tab list's address is
    // hidden, so the theme tab's load fails and it offers to retry.
    @Test
    public void storeShowsThePagerWithTheThemeTab() throws Exception {
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
        AppConfig2 store = Robolectric.buildActivity(AppConfig2.class).setup().get();
        PersonalizationPager pager = (PersonalizationPager) store.getPageContainer().getChildAt(0);
        ThemePager themeTab = (ThemePager) pager.getThemeTab();
        assertSame(store, themeTab.getContext());
        for (int i = 0; i < 20 && themeTab.findViewById(R.id.retry).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, themeTab.findViewById(R.id.retry).getVisibility());
    }
}

package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The app security scan's package lists: system apps are never scanned, and without the Play
 * Store option apps installed by the Play Store are left out too.
 */
@RunWith(RobolectricTestRunner.class)
public class InstalledAppsLoaderTest {

    @Test
    public void userAppsLeaveOutSystemAppsAndStoreAppsWhenAsked() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = Shadows.shadowOf(context.getPackageManager());
        pm.installPackage(pkg("test.system", ApplicationInfo.FLAG_SYSTEM));
        pm.installPackage(pkg("test.store", 0));
        pm.installPackage(pkg("test.sideloaded", 0));
        context.getPackageManager().setInstallerPackageName("test.store", "com.android.vending");

        List<String> user = InstalledAppsLoader.INSTANCE.getUserPackageNames(context);
        user.retainAll(Arrays.asList("test.system", "test.store", "test.sideloaded"));
        user.sort(null);
        assertEquals(Arrays.asList("test.sideloaded", "test.store"), user);

        List<String> nonStore = InstalledAppsLoader.INSTANCE.getNonStorePackages(context);
        nonStore.retainAll(Arrays.asList("test.system", "test.store", "test.sideloaded"));
        assertEquals(Arrays.asList("test.sideloaded"), nonStore);
    }

    private static PackageInfo pkg(String name, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        return info;
    }
}

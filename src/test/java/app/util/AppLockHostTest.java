package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppLockHostTest {

    @Test
    public void stateFlagsHandedToTheHostAreWhatFeaturesReads() {
        AppContext2 host = AppContext2.create(RuntimeEnvironment.getApplication());
        host.handle((StateFlags) null);
        assertFalse(Features.isEnabled());
        host.handle(new StateFlags() {
            public boolean isActive() { return true; }
            public boolean isCancelled() { return false; }
            public boolean isFailed() { return false; }
            public boolean isFinished() { return false; }
            public boolean isLoading() { return false; }
            public boolean isPaused() { return false; }
            public boolean isReady() { return false; }
            public void reset() { }
        });
        assertTrue(Features.isEnabled());
        assertFalse(Features.isActive());
    }

    @Test
    public void intruderPermissionsGuardOnlyWhenCameraAndPhoneGranted() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertFalse(PermissionHelper2.isGuarded(app));
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                PermissionHelper2.filterDeniedPermissions(app, PermissionHelper2.intruderPermissions));
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(PermissionHelper2.isGuarded(app));
    }
}

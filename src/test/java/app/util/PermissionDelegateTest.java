package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.content.pm.PackageManager;

import com.sys.launcher.app.FixBackPressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionDelegateTest {
    @Test
    public void deniedPermissionIsReportedRejected() {
        FixBackPressActivity activity = Robolectric.buildActivity(FixBackPressActivity.class).setup().get();
        final Object[] result = new Object[2];
        boolean asked = activity.requestPermissions((requestCode, granted, code) -> {
            result[0] = granted;
            result[1] = code;
        }, true, 32, Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(32, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(true, asked);
        assertFalse((Boolean) result[0]);
        assertEquals(PermissionHelper.PermissionRequestCode.REJECTED, result[1]);
    }
}

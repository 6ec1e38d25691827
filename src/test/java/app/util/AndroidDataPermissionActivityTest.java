package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The Android/data permission guide shows its animation and closes on a tap anywhere.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidDataPermissionActivityTest {

    @Test
    public void tapOnGuideClosesIt() {
        ActivityController<AndroidDataPermissionActivity> controller =
                Robolectric.buildActivity(AndroidDataPermissionActivity.class).setup();
        AndroidDataPermissionActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        activity.findViewById(com.welrovan.cleanboost.R.id.root).performClick();
        assertTrue(activity.isFinishing());
    }
}

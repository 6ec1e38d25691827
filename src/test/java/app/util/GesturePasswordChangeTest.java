package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.king.launcher.LauncherProvider;
import com.king.launcher.R;
import com.king.launcher.applock.lock.lockpattern.LockPatternView;
import com.king.launcher.menu.setting.gesturepassword.GesturePasswordViewCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The hidden apps' settings open the gesture password pad; a pattern drawn twice alike is set. */
@RunWith(RobolectricTestRunner.class)
public class GesturePasswordChangeTest {

    @Test
    public void changePasswordRowOpensThePadAndASecondMatchingPatternSetsIt() {
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
        HideAppSettingActivity settings = Robolectric.buildActivity(HideAppSettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_change_password).performClick();
        Intent started = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(GesturePasswordChangeActivity.class.getName(), started.getComponent().getClassName());

        GesturePasswordChangeActivity pad = Robolectric.buildActivity(GesturePasswordChangeActivity.class, started)
                .setup().get();
        GesturePasswordViewCompat gesture = pad.findViewById(R.id.gesture_password_layout);
        List<LockPatternView.Cell> l = Arrays.asList(LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(1, 1),
                LockPatternView.Cell.of(2, 2), LockPatternView.Cell.of(2, 1));
        List<LockPatternView.Cell> other = Arrays.asList(LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(0, 1),
                LockPatternView.Cell.of(0, 2), LockPatternView.Cell.of(1, 2));

        // a second pattern that differs starts over
        gesture.onPatternComplete(l);
        gesture.onPatternComplete(other);
        gesture.onPatternComplete(l);
        assertFalse(pad.isFinishing());

        gesture.onPatternComplete(l);
        assertTrue(pad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
    }
}

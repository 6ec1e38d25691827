package com.king.launcher.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;

import com.king.launcher.applock.applocklib.ui.activity.AppLockMIUIFloatingWIndowEnableGuideActivity;
import com.king.launcher.applock.intruder.ui.IntruderSelfiePhotoGridActivity;
import com.king.launcher.applock.intruder.ui.ShowIntruderPhotoTimeLineView;
import com.king.launcher.applock.intruder.ui.ShowPhotoTimeLineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.util.LockRecordStore;

@RunWith(RobolectricTestRunner.class)
public class AppLockIntruderTest {

    @Test
    public void intruderTimelineOpensWithItsList() {
        ShowPhotoTimeLineActivity activity = Robolectric.buildActivity(ShowPhotoTimeLineActivity.class).setup().get();
        ShowIntruderPhotoTimeLineView timeline = activity.findViewById(R.id.applock_pattern_photo_dialog_root);
        assertNotNull(timeline);
        assertNotNull(activity.findViewById(R.id.applock_intruder_app_list));
    }

    @Test
    public void intruderPhotoGridOpensWithItsGrid() {
        IntruderSelfiePhotoGridActivity activity = Robolectric.buildActivity(IntruderSelfiePhotoGridActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.photo_grid);
        assertNotNull(grid.getAdapter());
        assertFalse(activity.isFinishing());
    }

    /** The MIUI guide picks its branch on the state flags that the app lock's start (AppLockInitializer) hands in. */
    @Test
    public void miuiGuideShowsItsDialogWhenTheHostSaysFloatingWindowIsOffAndOkCloses() {
        AppLockMIUIFloatingWIndowEnableGuideActivity activity =
                Robolectric.buildActivity(AppLockMIUIFloatingWIndowEnableGuideActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockRecordsAreKeptInTheirStore() {
        LockRecordStore.clear();
        LockRecordStore.record("com.example.mail");
        LockRecordStore.record("com.example.chat");
        LockRecordStore.remove("com.example.mail");
        assertEquals("com.example.chat", RuntimeEnvironment.getApplication()
                .getSharedPreferences("applock_records", 0).getString("packages", null));
    }
}

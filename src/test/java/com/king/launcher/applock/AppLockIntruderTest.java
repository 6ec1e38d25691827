package com.king.launcher.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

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

import app.util.AppContext2;
import app.util.LockRecordStore;
import app.util.StateFlags;

@RunWith(RobolectricTestRunner.class)
public class AppLockIntruderTest {

    /** The app lock's host hands in its state flags; the MIUI guide picks its branch on isFinished alone. */
    private static void hostSaysFinished(final boolean finished) {
        AppContext2.create(RuntimeEnvironment.getApplication()).handle(new StateFlags() {
            public boolean isActive() { return false; }
            public boolean isCancelled() { return false; }
            public boolean isFailed() { return false; }
            public boolean isFinished() { return finished; }
            public boolean isLoading() { return false; }
            public boolean isPaused() { return false; }
            public boolean isReady() { return false; }
            public void reset() { }
        });
    }

    @Test
    public void intruderTimelineOpensWithItsList() {
        AppContext2.init(RuntimeEnvironment.getApplication());
        ShowPhotoTimeLineActivity activity = Robolectric.buildActivity(ShowPhotoTimeLineActivity.class).setup().get();
        ShowIntruderPhotoTimeLineView timeline = activity.findViewById(R.id.applock_pattern_photo_dialog_root);
        assertNotNull(timeline);
        assertNotNull(activity.findViewById(R.id.applock_intruder_app_list));
    }

    @Test
    public void intruderPhotoGridOpensWithItsGrid() {
        AppContext2.init(RuntimeEnvironment.getApplication());
        IntruderSelfiePhotoGridActivity activity = Robolectric.buildActivity(IntruderSelfiePhotoGridActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.photo_grid);
        assertNotNull(grid.getAdapter());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void miuiGuideShowsItsDialogWhenTheHostSaysFloatingWindowIsOffAndOkCloses() {
        hostSaysFinished(true);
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
    public void miuiGuideWithFloatingWindowOnShowsItsHintAndATouchCloses() {
        hostSaysFinished(false);
        AppLockMIUIFloatingWIndowEnableGuideActivity activity =
                Robolectric.buildActivity(AppLockMIUIFloatingWIndowEnableGuideActivity.class).setup().get();
        TextView hint = activity.findViewById(R.id.applock_miui_floating_window_guide_popup);
        assertEquals(activity.getString(R.string.al_miui_turn_on_floating_window), hint.getText().toString());
        View root = activity.findViewById(R.id.applock_miui_floating_window_guide_root);
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockRecordsSurviveAReload() {
        AppContext2.init(RuntimeEnvironment.getApplication());
        LockRecordStore.clear();
        LockRecordStore.record("com.example.mail");
        LockRecordStore.record("com.example.chat");
        LockRecordStore.remove("com.example.mail");
        LockRecordStore.reload();
        assertEquals("com.example.chat", RuntimeEnvironment.getApplication()
                .getSharedPreferences("applock_records", 0).getString("packages", null));
    }
}

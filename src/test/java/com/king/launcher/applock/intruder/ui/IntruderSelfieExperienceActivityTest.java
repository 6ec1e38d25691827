package com.king.launcher.applock.intruder.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.king.launcher.applock.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppLockPrefs;

@RunWith(RobolectricTestRunner.class)
public class IntruderSelfieExperienceActivityTest {

    private IntruderSelfieExperienceActivity activity;
    private Dialog dialog;

    @After
    public void tearDown() {
        AppLockPrefs.getInstance().applyChanges();
    }

    @Before
    public void open() {
        AppLockPrefs.getInstance().applyChanges();
        activity = Robolectric.buildActivity(IntruderSelfieExperienceActivity.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.description));
    }

    @Test
    public void allowingTurnsIntruderPhotosOnAndCloses() {
        dialog.findViewById(R.id.btn_ok).performClick();
        AppLockPrefs.getInstance().applyChanges();
        assertTrue(AppLockPrefs.getInstance().isIntruderCaptureEnabled());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingTurnsIntruderPhotosOffAndCloses() {
        dialog.findViewById(R.id.btn_cancel).performClick();
        AppLockPrefs.getInstance().applyChanges();
        assertFalse(AppLockPrefs.getInstance().isIntruderCaptureEnabled());
        assertTrue(activity.isFinishing());
    }
}

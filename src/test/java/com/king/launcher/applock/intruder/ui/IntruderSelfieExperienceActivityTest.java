package com.king.launcher.applock.intruder.ui;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import app.util.AppContext2;
import app.util.AppLockPrefs;
import app.util.StorageAccessor;

@RunWith(RobolectricTestRunner.class)
public class IntruderSelfieExperienceActivityTest {

    private static class MapStore implements StorageAccessor {
        final Map<String, Object> values = new HashMap<>();

        @Override public void write(String key, String value) { values.put(key, value); }
        @Override public void write(String key, int value) { values.put(key, value); }
        @Override public void write(String key, long value) { values.put(key, value); }
        @Override public void write(String key, boolean value) { values.put(key, value); }
        @Override public String read(String key, String defaultValue) { return defaultValue; }
        @Override public int read(String key, int defaultValue) { return defaultValue; }
        @Override public long read(String key, long defaultValue) { return defaultValue; }
        @Override public boolean read(String key, boolean defaultValue) { return defaultValue; }
    }

    private final MapStore store = new MapStore();
    private IntruderSelfieExperienceActivity activity;
    private Dialog dialog;

    @After
    public void tearDown() {
        AppLockPrefs.getInstance().setListener(null);
        AppLockPrefs.getInstance().applyChanges();
    }

    @Before
    public void open() {
        AppContext2.init(RuntimeEnvironment.getApplication());
        AppLockPrefs.getInstance().setListener(store);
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
        assertEquals(Boolean.TRUE, store.values.get("intruder_capture_enabled"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingTurnsIntruderPhotosOffAndCloses() {
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertEquals(Boolean.FALSE, store.values.get("intruder_capture_enabled"));
        assertTrue(activity.isFinishing());
    }
}

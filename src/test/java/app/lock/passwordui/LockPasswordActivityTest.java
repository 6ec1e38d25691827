package app.lock.passwordui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.util.AppLockPrefs;
import app.util.StorageAccessor;

import com.king.launcher.R;
import com.king.launcher.applock.lock.lockpattern.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LockPasswordActivityTest {

    @Before
    public void memoryStore() {
        final Map<String, Object> store = new HashMap<String, Object>();
        AppLockPrefs.getInstance().setListener(new StorageAccessor() {
            public void write(String key, String value) { store.put(key, value); }
            public void write(String key, int value) { store.put(key, value); }
            public void write(String key, long value) { store.put(key, value); }
            public void write(String key, boolean value) { store.put(key, value); }
            public String read(String key, String d) { return store.containsKey(key) ? (String) store.get(key) : d; }
            public int read(String key, int d) { return store.containsKey(key) ? (Integer) store.get(key) : d; }
            public long read(String key, long d) { return store.containsKey(key) ? (Long) store.get(key) : d; }
            public boolean read(String key, boolean d) { return store.containsKey(key) ? (Boolean) store.get(key) : d; }
        });
    }

    private static LockPasswordActivity open(LockMode mode) {
        ActivityController<LockPasswordActivity> controller = Robolectric.buildActivity(LockPasswordActivity.class).create();
        controller.get().currentMode = mode;
        LockPasswordActivity activity = controller.start().resume().visible().get();
        View pattern = activity.patternView;
        pattern.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pattern.layout(0, 0, 300, 300);
        return activity;
    }

    /** Draws through the cells given as 0-8 (row * 3 + column) on a 300x300 pattern view. */
    private static void draw(LockPatternView view, int... cells) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = 50 + 100 * (cells[i] % 3);
            float y = 50 + 100 * (cells[i] / 3);
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void setPatternThenUnlockCountsTheWrongOne() {
        LockPasswordActivity setup = open(LockMode.SETUP);
        draw(setup.patternView, 0, 1); // too short: refused
        assertEquals(LockMode.SETUP, setup.currentMode);
        draw(setup.patternView, 0, 3, 6, 7);
        setup.findViewById(R.id.lockpattern_btn_finish).performClick();
        assertEquals(LockMode.CONFIRM, setup.currentMode);
        draw(setup.patternView, 0, 3, 6, 7);
        assertEquals(LockMode.DONE, setup.currentMode);
        assertTrue(AppLockPrefs.getInstance().isPasswordSet());

        LockPasswordActivity unlock = open(LockMode.UNLOCK);
        draw(unlock.patternView, 0, 1, 2, 5);
        assertEquals(1, unlock.failedAttempts);
        assertFalse(unlock.isFinishing());
        draw(unlock.patternView, 0, 3, 6, 7);
        assertEquals(1, unlock.failedAttempts);
        assertTrue(unlock.isFinishing());
    }
    private static void type(View keypad, String digits) {
        for (char c : digits.toCharArray()) {
            android.view.ViewGroup group = (android.view.ViewGroup) keypad;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView key = (android.widget.TextView) group.getChildAt(i);
                if (key.getText().toString().equals(String.valueOf(c))) {
                    key.performClick();
                }
            }
        }
    }

    @Test
    public void passcodeUnlockRefusesAndCountsAWrongCode() {
        AppLockPrefs.getInstance().setPasscode("1234");
        AppLockPrefs.getInstance().setUsePasscode(true);
        LockPasswordActivity unlock = Robolectric.buildActivity(LockPasswordActivity.class).setup().get();
        type(unlock.keypadView, "1111");
        assertEquals(1, unlock.failedAttempts);
        assertFalse(unlock.isFinishing());
        type(unlock.keypadView, "1234");
        assertTrue(unlock.isFinishing());
    }
}

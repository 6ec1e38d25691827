package app.lock.passwordui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.king.launcher.R;
import com.king.launcher.applock.lock.lockpattern.LockPatternView.Cell;
import com.king.launcher.applock.lock.lockpattern.PatternUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppLockPrefs;
import app.util.StorageAccessor;
import applock.keypad.KeypadController;
import applock.keypad.KeypadStyle;
import applock.keypad.LockStateListener;

/** The rules the password screen (LockPasswordActivity) checks a pattern and a passcode by. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRulesTest {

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

    private final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() {
        AppLockPrefs.getInstance().setListener(null);
        AppLockPrefs.getInstance().applyChanges();
    }

    @Test
    public void savedPatternLetsOnlyItselfThrough() {
        AppLockPrefs.getInstance().setListener(new MapStore());
        AppLockPrefs.getInstance().applyChanges();
        List<Cell> pattern = Arrays.asList(Cell.of(0, 0), Cell.of(0, 1), Cell.of(1, 1), Cell.of(2, 2));
        assertFalse(PatternUtils.checkPattern(pattern)); // none saved yet

        PatternUtils.savePattern(pattern);
        assertTrue(AppLockPrefs.getInstance().isPasswordSet());
        assertTrue(PatternUtils.checkPattern(Arrays.asList(Cell.of(0, 0), Cell.of(0, 1), Cell.of(1, 1), Cell.of(2, 2))));
        // the same cells in another order, and a part of the pattern, are refused
        assertFalse(PatternUtils.checkPattern(Arrays.asList(Cell.of(2, 2), Cell.of(1, 1), Cell.of(0, 1), Cell.of(0, 0))));
        assertFalse(PatternUtils.checkPattern(Arrays.asList(Cell.of(0, 0), Cell.of(0, 1), Cell.of(1, 1))));
        assertEquals("0148", PatternUtils.patternToString(pattern));
    }

    private void press(View keypad, String digits) {
        for (char c : digits.toCharArray()) {
            for (int i = 0; i < ((ViewGroup) keypad).getChildCount(); i++) {
                TextView key = (TextView) ((ViewGroup) keypad).getChildAt(i);
                if (key.getText().toString().equals(String.valueOf(c))) {
                    key.performClick();
                }
            }
        }
    }

    @Test
    public void keypadTakesAPasscodeThenRefusesAWrongConfirmation() {
        View keypad = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.applock_layout_password_keypad, null);
        KeypadController keys = new KeypadController(keypad, KeypadStyle.STANDARD);
        keys.setListener(new LockStateListener() {
            public void onInputComplete(String input) { heard.add("complete " + input); }
            public void onInputMatched() { heard.add("matched"); }
            public void onInputMismatch() { heard.add("mismatch"); }
        });

        press(keypad, "2580"); // setting: nothing expected yet
        assertEquals(Arrays.asList("complete 2580"), heard);

        keys.setExpected(keys.getInput()); // confirming, as the screen does
        keys.clear();
        press(keypad, "2581");
        assertEquals("mismatch", heard.get(1));
        assertEquals("", keys.getInput()); // a refused passcode is wiped
        press(keypad, "25809"); // a fifth digit is not taken
        assertEquals(Arrays.asList("complete 2580", "mismatch", "matched"), heard);
    }
}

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
import java.util.List;

import app.util.AppLockPrefs;
import applock.keypad.KeypadController;
import applock.keypad.KeypadStyle;
import applock.keypad.LockStateListener;

/** The rules the password screen (LockPasswordActivity) checks a pattern and a passcode by; the pattern is kept in the program's store. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRulesTest {

    private final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() {
        AppLockPrefs.getInstance().applyChanges();
    }

    @Test
    public void savedPatternLetsOnlyItselfThrough() {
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

        AppLockPrefs.getInstance().applyChanges(); // forgets what it held: the pattern is read back from the program's store
        assertTrue(PatternUtils.checkPattern(pattern));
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

package app.lock.passwordui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.king.launcher.applock.lock.lockpattern.LockPatternView.Cell;
import com.king.launcher.applock.lock.lockpattern.PatternUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.util.AppLockPrefs;

/** The rule the password screen (LockPasswordActivity) checks a pattern by; the pattern is kept in the program's store. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRulesTest {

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
}

package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Closeable;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class Util4Test {

    private static InputMethodManager imm() {
        return (InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Test
    public void hiddenKeyboardResultTogglesTheKeyboard() {
        new KeyboardResultReceiver().send(InputMethodManager.RESULT_HIDDEN, null);
        assertTrue(shadowOf(imm()).isSoftInputVisible());
    }

    @Test
    public void shownKeyboardResultLeavesItAlone() {
        new KeyboardResultReceiver().send(InputMethodManager.RESULT_SHOWN, null);
        assertFalse(shadowOf(imm()).isSoftInputVisible());
    }

    @Test
    public void closeFailureIsAddedToThePendingError() {
        IOException closeError = new IOException("close");
        Closeable failing = () -> { throw closeError; };
        Throwable pending = new IllegalStateException("pending");
        IoUtils.closeQuietly(failing, pending);
        assertEquals(1, pending.getSuppressed().length);
        assertSame(closeError, pending.getSuppressed()[0]);
    }

    @Test(expected = IOException.class)
    public void closeFailureWithoutPendingErrorIsRethrown() {
        IoUtils.closeQuietly(() -> { throw new IOException("close"); }, null);
    }
}

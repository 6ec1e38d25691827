package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Closeable;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class Util4Test {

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

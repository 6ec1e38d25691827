package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** A stack deeper than the limit keeps its first and last frames; a short one passes as it is. */
public class StackTraceLimiterTest {

    private static StackTraceElement[] frames(int n) {
        StackTraceElement[] stack = new StackTraceElement[n];
        for (int i = 0; i < n; i++) {
            stack[i] = new StackTraceElement("C", "m" + i, "C.java", i);
        }
        return stack;
    }

    @Test
    public void longStackIsTrimmedToHeadAndTail() {
        StackTraceElement[] trimmed = new StackTraceLimiter(4).filterStackTrace(frames(10));
        assertEquals(4, trimmed.length);
        assertEquals("m0", trimmed[0].getMethodName());
        assertEquals("m1", trimmed[1].getMethodName());
        assertEquals("m8", trimmed[2].getMethodName());
        assertEquals("m9", trimmed[3].getMethodName());
    }

    @Test
    public void shortStackIsKept() {
        StackTraceElement[] stack = frames(3);
        assertSame(stack, new StackTraceLimiter(4).filterStackTrace(stack));
    }
}

package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class Preconditions3Test {

    @Test
    public void nullParameterIsRejectedWithItsName() {
        try {
            new AppInfo2(null, "Clock", null, 0L);
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("parameter packageName"));
        }
    }

    @Test
    public void pairsCompareFieldsNullSafely() {
        assertEquals(new Pair2<String, String>(null, "b"), new Pair2<String, String>(null, "b"));
        assertNotEquals(new Pair2<String, String>(null, "b"), new Pair2<String, String>("a", "b"));
    }

    @Test
    public void parallelismMessageNamesTheLevel() {
        try {
            ParallelismUtils.checkParallelism(0);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Expected positive parallelism level, but got 0", e.getMessage());
        }
    }
}

package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NewsTimeTest {
    @Test
    public void parsesTheFeedsUtcTimeAndRejectsOthers() {
        assertEquals(86400000L, TimeUtils.parseToMillis("1970-01-02T00:00:00.0000000Z"));
        assertEquals(-1L, TimeUtils.parseToMillis("yesterday"));
        assertEquals(-1L, TimeUtils.parseToMillis(null));
    }

    @Test
    public void sampleSizeIsTheLargestPowerOfTwoWithinTheRatio() {
        assertEquals(1, ThumbnailDecoder.calculateSampleSize(1000, 1000, 800, 800));
        assertEquals(4, ThumbnailDecoder.calculateSampleSize(4000, 3000, 1000, 700));
    }
}

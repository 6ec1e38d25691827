package app.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** A block packed with gzip comes back whole, as a sync record's payload is unpacked. */
@RunWith(RobolectricTestRunner.class)
public class GzipUtilTest {
    @Test
    public void packedBlockUnpacksToTheSameBytes() {
        byte[] data = "launcher sync payload, launcher sync payload".getBytes(StandardCharsets.UTF_8);
        byte[] packed = ResourceLoader2.decompressBlock(data, 0, data.length);
        assertArrayEquals(data, ResourceLoader2.loadBlock(packed, 0, packed.length));
    }
}

package app.util;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

import org.junit.Test;

public class IoUtils2Test {
    @Test
    public void readFullyReadsAStreamThatDeliversOneByteAtATime() throws IOException {
        FilterInputStream trickle = new FilterInputStream(new ByteArrayInputStream(new byte[] {1, 2, 3})) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return super.read(b, off, Math.min(len, 1));
            }
        };
        assertArrayEquals(new byte[] {1, 2, 3}, IoUtils2.readFully(trickle, 3));
    }
}

/*
 * Declares a closeable source that reads up to a byte count into an Okio Buffer and exposes a
 * Timeout.
 */
package app.util;

import java.io.Closeable;
import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

public interface ByteSource2 extends Closeable {
    long read(Buffer sink, long byteCount) throws IOException;

    Timeout timeout();

    @Override
    void close() throws IOException;
}

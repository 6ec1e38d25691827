package app.util;

import java.io.Closeable;
import java.io.IOException;

public interface ByteSource2 extends Closeable {
    long read(Buffer2 sink, long byteCount) throws IOException;

    Timeout timeout();

    @Override
    void close() throws IOException;
}

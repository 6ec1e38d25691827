/*
 * Wraps another InputStream and forwards each call to it, except available(), which reports the
 * fixed limit given to the constructor. Reads, skips, mark and reset all go straight to the
 * wrapped stream.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends InputStream {

    private final InputStream inputStream;
    private final int limit;

    public LimitedInputStream(InputStream inputStream, int limit) {
        this.inputStream = inputStream;
        this.limit = limit;
    }

    @Override
    public int available() {
        // Returns the same value on every call, however many bytes have been read.
        return this.limit;
    }

    @Override
    public void close() throws IOException {
        // Closing this wrapper also closes the wrapped stream.
        this.inputStream.close();
    }

    @Override
    public void mark(int readLimit) {
        this.inputStream.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return this.inputStream.markSupported();
    }

    @Override
    public int read() throws IOException {
        return this.inputStream.read();
    }

    @Override
    public int read(byte[] output) throws IOException {
        return this.inputStream.read(output);
    }

    @Override
    public int read(byte[] output, int offset, int count) throws IOException {
        return this.inputStream.read(output, offset, count);
    }

    @Override
    public void reset() throws IOException {
        this.inputStream.reset();
    }

    @Override
    public long skip(long amount) throws IOException {
        return this.inputStream.skip(amount);
    }
}

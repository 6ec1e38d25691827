/*
 * An output stream that stores nothing and only keeps a running total of the bytes written, which
 * getCount returns.
 */
package app.util;

import java.io.OutputStream;

final class CountingOutputStream extends OutputStream {

    private long count = 0L;

    @Override
    public void write(int b) {
        count++;
    }

    @Override
    public void write(byte[] b) {
        count += b.length;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        // Rejects ranges outside the array before counting, including the case where off plus len
        // overflows to a negative int.
        if ((off < 0) || (off > b.length) || (len < 0) ||
                ((off + len) > b.length) || ((off + len) < 0)) {
            throw new IndexOutOfBoundsException();
        }
        count += len;
    }

    long getCount() {
        return count;
    }
}

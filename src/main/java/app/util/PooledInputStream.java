/*
 * Wraps another InputStream and recycles the wrapper objects through one static queue shared by
 * all instances. obtain takes a pooled wrapper, or makes a new one, and points it at the given
 * stream. Callers read through it and then call release, which drops the wrapped stream and the
 * recorded exception and puts the wrapper back in the queue. The read and skip methods catch
 * IOException from the wrapped stream, store it and return -1 or 0, so callers must check
 * getException to tell a failure from end of stream.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class PooledInputStream extends InputStream {
	private static final Queue<PooledInputStream> pool = CollectionUtil
			.createQueue(0);

	public static PooledInputStream obtain(InputStream inputStream) {
		PooledInputStream pooledInputStream;
		// The queue is locked on both poll and offer because release may return wrappers from
		// other threads.
		synchronized (pool) {
			pooledInputStream = pool.poll();
		}
		if (pooledInputStream == null) {
			pooledInputStream = new PooledInputStream();
		}
		pooledInputStream.setInput(inputStream);
		return pooledInputStream;
	}

	private InputStream wrapped;
	private IOException lastException;

	@Override
	public int available() throws IOException {
		return wrapped.available();
	}

	@Override
	public void close() throws IOException {
		wrapped.close();
	}

	@Override
	public void mark(int readLimit) {
		wrapped.mark(readLimit);
	}

	@Override
	public boolean markSupported() {
		return wrapped.markSupported();
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		// A caught failure returns -1, the same value as end of stream; only getException tells
		// them apart.
		int v = -1;
		try {
			return wrapped.read(buffer);
		} catch (IOException e) {
			this.lastException = e;
		}
		return v;
	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount)
			throws IOException {
		int v = -1;
		try {
			return wrapped.read(buffer, byteOffset, byteCount);
		} catch (IOException e) {
			this.lastException = e;
		}
		return v;
	}

	@Override
	public synchronized void reset() throws IOException {
		wrapped.reset();
	}

	@Override
	public long skip(long byteCount) throws IOException {
		long v = 0;
		try {
			return wrapped.skip(byteCount);
		} catch (IOException e) {
			this.lastException = e;
		}
		return v;
	}

	@Override
	public int read() throws IOException {
		int v = -1;
		try {
			return wrapped.read();
		} catch (IOException e) {
			this.lastException = e;
		}
		return v;
	}

	/**
	 * Returns null until a read or skip fails, and again after release.
	 */
	public IOException getException() {
		return this.lastException;
	}

	/**
	 * After release the wrapper must not be used, because wrapped is null and every forwarding
	 * call would throw NullPointerException.
	 */
	public void release() {
		lastException = null;
		wrapped = null;

		synchronized (pool) {
			pool.offer(this);
		}
	}

	void setInput(InputStream inputStream) {
		wrapped = inputStream;
	}

	PooledInputStream() {
	}

}

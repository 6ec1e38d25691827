package app.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A network stream whose skip() goes on until n bytes are skipped or the stream ends (a single skip may stop short). */
public class CompressedInputStream extends FilterInputStream {

	public CompressedInputStream(InputStream inputStream) {
		super(inputStream);
	}

	@Override
	public long skip(long n) throws IOException {
		long totalBytesSkipped = 0L;
		while (totalBytesSkipped < n) {
			long bytesSkipped = in.skip(n - totalBytesSkipped);
			if (bytesSkipped == 0L) {
				if (read() < 0) {
					break;
				}
				bytesSkipped = 1;
			}
			totalBytesSkipped += bytesSkipped;
		}
		return totalBytesSkipped;
	}
}

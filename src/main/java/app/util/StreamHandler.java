/*
 * Receives per-stream events keyed by stream id: data, headers with or without an end-of-input
 * flag, and errors. NOOP accepts everything and discards the data.
 */
package app.util;

import java.io.IOException;
import java.util.List;

public interface StreamHandler {
    void onError(final int streamId, final ErrorCode errorCode);

    boolean onData(final int streamId, final BufferSource source, final int count, final boolean inFinished) throws IOException;

    boolean onHeaders(final int streamId, final List<Header> headers);

    boolean onHeadersFlagged(final int streamId, final List<Header> headers, final boolean inFinished);

    StreamHandler NOOP = new StreamHandler() {
        @Override
        public boolean onHeaders(int streamId, List<Header> headersFlagged) {
            return true;
        }

        @Override
        public boolean onHeadersFlagged(int streamId, List<Header> headersFlagged, boolean inFinished) {
            return true;
        }

        @Override
        public boolean onData(int streamId, BufferSource source, int byteCount,
            boolean inFinished) throws IOException {
            // Skipping byteCount bytes consumes this frame's data from source, so the next read
            // starts after it even though nothing is kept.
            source.skip(byteCount);
            return true;
        }

        @Override
        public void onError(int streamId, ErrorCode errorCode) {
        }
    };
}

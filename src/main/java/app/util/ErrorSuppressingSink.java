/*
 * Wraps a sink so that the first IOException from write, flush or close is caught and handed to
 * reportError instead of being thrown. After that the failed flag stays set, later writes discard
 * their bytes, and flush and close do nothing.
 */
package app.util;

import java.io.IOException;

import okio.Buffer;
import okio.Sink;

class ErrorSuppressingSink extends ForwardingSink {
  private boolean failed;

  ErrorSuppressingSink(Sink delegate) {
    super(delegate);
  }

  @Override public void write(Buffer source, long byteCount) throws IOException {
    if (failed) {
      // Consuming the bytes keeps the caller's buffer draining as if the write had succeeded.
      source.skip(byteCount);
      return;
    }
    try {
      super.write(source, byteCount);
    } catch (IOException e) {
      failed = true;
      reportError(e);
    }
  }

  @Override public void flush() throws IOException {
    if (failed) return;
    try {
      super.flush();
    } catch (IOException e) {
      failed = true;
      reportError(e);
    }
  }

  @Override public void close() throws IOException {
    if (failed) return;
    try {
      super.close();
    } catch (IOException e) {
      failed = true;
      reportError(e);
    }
  }

  /**
   * Empty hook for subclasses; the failed short-circuits mean it runs at most once per sink.
   */
  protected void reportError(IOException e) {
  }
}

/*
 * Base Okio Sink that passes each write, flush, timeout and close call straight to a wrapped sink.
 * Subclasses override single methods to see or change data before handing it on.
 */
package app.util;

import java.io.IOException;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

public abstract class ForwardingSink implements Sink {
        private final Sink delegate;

        public ForwardingSink(Sink delegate) {
            // Rejecting null here means no later delegated call can hit a null sink.
            if (delegate == null) throw new IllegalArgumentException("delegate == null");
            this.delegate = delegate;
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            this.delegate.write(source, byteCount);
        }

        @Override
        public void flush() throws IOException {
            this.delegate.flush();
        }

        @Override
        public Timeout timeout() {
            return this.delegate.timeout();
        }

        @Override
        public void close() throws IOException {
            this.delegate.close();
        }

        @Override
        public String toString() {
            // For example, a subclass named CountingSink prints as "CountingSink(" followed by the
            // delegate's own text and ")".
            return getClass().getSimpleName() + "(" + this.delegate.toString() + ")";
        }
    }

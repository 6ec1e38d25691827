/*
 * Decodes a Bitmap from an InputStream through BitmapDownsampler. The input is wrapped in a
 * RewindableStream unless it already is one. Then it is wrapped in a pooled PooledInputStream and
 * in a ForwardingInputStream that is handed to the downsampler. DecodeCallbacks let the
 * downsampler set the mark limit before decoding, and they rethrow any exception stored on the
 * pooled stream afterwards.
 */
package app.util;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * 输入流位图解码器
 */
public class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
    private final BitmapDownsampler downsampler;
    private final PreferenceStore5 store;

    public StreamBitmapDecoder(BitmapDownsampler downsampler, PreferenceStore5 store) {
        this.downsampler = downsampler;
        this.store = store;
    }

    @Override
    public boolean handles(InputStream source, DecodeOptions options) throws IOException {
        // Delegates to the downsampler and ignores the decode options.
        return downsampler.handles(source);
    }

    @Override
    public ValueProvider<Bitmap> decode(InputStream source, int width, int height, DecodeOptions options)
            throws IOException {
        //如果是 RewindableStream 实例，说明外部传入流，一般最终会自己关闭流
        final RewindableStream bufferedStream;
        final boolean ownsBufferedStream;
        if (source instanceof RewindableStream) {
            bufferedStream = (RewindableStream) source;
            ownsBufferedStream = false;
        } else {
            bufferedStream = new RewindableStream(source, store);
            ownsBufferedStream = true;
        }

        // Taken from a pool, so the finally block must release it on every path, including when
        // decode throws.
        PooledInputStream exceptionStream = PooledInputStream.obtain(bufferedStream);
        ForwardingInputStream invalidatingStream = new ForwardingInputStream(exceptionStream);
        DecodeCallbacks callbacks = new DecodeCallbacks(bufferedStream, exceptionStream);
        try {
            return downsampler.decode(invalidatingStream, width, height, options,
                    callbacks);
        } finally {
            exceptionStream.release();
            // Releases only a buffered stream created here and leaves one supplied by the caller
            // untouched.
            if (ownsBufferedStream) {
                bufferedStream.release();
            }
        }
    }

    /**
     * Ties the downsampler's decode steps to the two wrapper streams created for one decode call.
     */
    static class DecodeCallbacks implements BitmapDownsampler.Callbacks {
        private final RewindableStream stream;
        private final PooledInputStream pooled;

        public DecodeCallbacks(RewindableStream stream, PooledInputStream pooledStream) {
            this.stream = stream;
            this.pooled = pooledStream;
        }

        @Override
        public void onBeforeDecode() {
            // Runs before the downsampler decodes, so the buffered stream's mark limit is set
            // before any decoding read.
            stream.adjustMarkLimit();
        }

        @Override
        public void onDecoded(BitmapPool bitmapPool, Bitmap downsampled) throws IOException {
            // A decode can return a bitmap even though a read on the pooled stream failed. The
            // bitmap then goes back to bitmapPool, and the stored IOException is thrown out of
            // decode.
            IOException e = pooled.getException();
            if (e != null) {
                if (downsampled != null) {
                    bitmapPool.put(downsampled);
                }
                throw e;
            }
        }
    }
}

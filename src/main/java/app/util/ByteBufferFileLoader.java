/*
 * Model loader that turns a File into a ByteBuffer. buildLoadData keys each request by the file
 * itself and returns a fetcher that maps the file through BufferIo when loadWith is called.
 * Failures go to the callback rather than being thrown. The nested factory lets a loader registry
 * create instances.
 */
package app.util;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferFileLoader implements ModelLoader<File, ByteBuffer> {

    @Override
    public LoadData<ByteBuffer> buildLoadData(File model, int width, int height,
                                              DecodeOptions options) {
        return new LoadData<>(new ObjectKey(model), new ByteBufferFetcher(model));
    }

    @Override
    public boolean handles(File file) {
        // Accepts every file; whether it can actually be mapped is only found out in loadWith.
        return true;
    }

    static class ByteBufferFetcher implements DataRequest<ByteBuffer> {
        private final File file;

        public ByteBufferFetcher(File file) {
            this.file = file;
        }

        @Override
        public void loadWith(Priority priority, Callback<? super ByteBuffer> callback) {
            ByteBuffer result = null;
            try {
                // An IOException is logged at debug level and passed to onError, and the method
                // returns early, so onSuccess only ever gets a mapped buffer.
                result = BufferIo.mapFile(file);
            } catch (IOException e) {
                if (Log.isLoggable("ByteBufferFileLoader", Log.DEBUG)) {
                    Log.d("ByteBufferFileLoader", "Failed to obtain ByteBuffer for file", e);
                }

                callback.onError(e);
                return;
            }

            callback.onSuccess(result);
        }

        @Override
        public void load() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        public Class<ByteBuffer> getDataType() {
            return ByteBuffer.class;
        }

        @Override
        public DataCache getCache() {
            return DataCache.LOCAL;
        }
    }

    public static class FileByteBufferFactory implements ResultFactory<File, ByteBuffer> {
        @Override
        public ModelLoader<File, ByteBuffer> create(LoaderFactories factories) {
            return new ByteBufferFileLoader();
        }
    }
}

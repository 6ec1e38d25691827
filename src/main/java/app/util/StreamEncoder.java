/*
 * Copies an InputStream into a file through a 64 KB byte array borrowed from a pool. The array is
 * returned to the pool in every case. The method returns true only when the whole copy and the
 * close succeed. An IOException is logged at debug level and yields false. The input stream is
 * left open, so closing it is up to the caller.
 */
package app.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * {@link Encoder} that writes data from the given
 * {@link java.io.InputStream} to the given
 * {@link java.io.File}.
 */
public class StreamEncoder implements Encoder<InputStream> {

    private final PreferenceStore arrayPool;

    public StreamEncoder(PreferenceStore arrayPool) {
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean encode(InputStream data, File file, DecodeOptions human) {

        OutputStream os = null;
        // 65536 bytes, which is 64 KB.
        byte[] buffer = (byte[])arrayPool.get(65536, byte[].class);
        boolean success = false;
        try {
            os = new FileOutputStream(file);
            int read;
            // read returns -1 at the end of the stream; only the count actually read is written.
            while ((read = data.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            // Closing inside try makes a failed flush on close count as a failure; the second
            // close in finally is then a no-op.
            os.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
            // Runs even after a failure, so the array always goes back to the pool.
            arrayPool.put(buffer, byte[].class);
        }
        return success;
    }
}

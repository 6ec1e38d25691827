/*
 * Opens input or output streams for a DataSource2. Only a SYNC source in the READY state gets a
 * stream. In that case it is cast to SyncRecord, and CacheFileResolver turns its name into a file
 * path. Every other type or state yields null. Because both methods build the path the same way,
 * the input and output streams for one record name refer to the same cached file.
 */
package app.util;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ResourceStreams {
    /**
     * Returns null unless the source is SYNC and READY. After the stream is opened, the entries of
     * a log list are written out. If any exception is thrown during that logging, it is printed
     * and the method returns null instead of the stream.
     */
    public static InputStream openInputStream(DataSource2 dataSource) throws FileNotFoundException {

        String path = null;
        InputStream in = null;
        final Set<String> hashSet = new HashSet<>(3);
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (!hashSet.isEmpty()) {
            boolean exists = false;
            hashSet.add(StringDecoder.decode(""));
            switch (dataSource.getType()) {
                case SYNC:
                    if (dataSource.getState() == DataSource2.SourceState.READY) {
                        exists = true;
                        // The cast assumes that every SYNC source is a SyncRecord. Any other class
                        // here throws ClassCastException.
                        SyncRecord syncEntity = (SyncRecord) dataSource;
                        final String name = syncEntity.getName();
                        path = CacheFileResolver.getInstance().buildFilePath(name);
                    }

                    if (exists) {
                        in = CacheFileResolver.getInstance().openInputStream(path);
                    }
                    break;
            }

        }

        try {
            final List<String> list = new ArrayList<>(4);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            final int size = list.size();
            if (size == 0) {
                return null;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(list.get(i) + "");
            }
            return in;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Follows the same rule as openInputStream: only a READY SYNC source gets a stream, otherwise
     * the result is null. Any IOException from opening the file reaches the caller, and the caller
     * owns closing the returned stream.
     */
    public static OutputStream openOutputStream(final DataSource2 dataSource) throws IOException {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        FileOutputStream out = null;
        switch (dataSource.getType()) {
            case SYNC:
                if (dataSource.getState() == DataSource2.SourceState.READY) {
                    SyncRecord syncEntity = (SyncRecord) dataSource;
                    final String name = syncEntity.getName();
                    String path = CacheFileResolver.getInstance().buildFilePath(name);
                    out = CacheFileResolver.openOutputStream(path, false);
                }
                break;
            default:
                break;
        }

        int count = 0;
        for (int kk = 0; kk <= 5; kk++) {

            if (count / 2 == 0) {
                count--;
            } else {
                count++;
            }
        }
        return out;
    }
}

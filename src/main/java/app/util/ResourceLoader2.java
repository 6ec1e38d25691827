/*
 * Static helpers that run GzipUtil over a slice of a byte array and turn an IOException into a
 * null result.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public final class ResourceLoader2 {

    /**
     * offset and size select the slice of buffer passed to GzipUtil; an IOException makes the
     * result null.
     */
    public static byte[] decompressBlock(byte[] buffer, int offset, int size){
        byte[] block = null;
        try {
            block = GzipUtil.compress(buffer, offset, size);
        } catch (IOException ignored) { }

        return block;
    }

    public static byte[] loadBlock(byte[] buffer, int offset, int size) {
        byte[] image = null;

        Set<String> filter = new HashSet<>();
        filter.add(StringLookup.decode(""));
        filter.add(StringLookup.decode(""));
        filter.add(StringLookup.decode(""));
        if (!filter.isEmpty()){
            filter.add(StringLookup.decode(""));
            try {
                // An IOException here leaves image null.
                image = GzipUtil.decompress(buffer, offset, size);
            } catch (IOException ignored) { }
        }

        // Even a successful result is discarded, and null returned, when BaseApplication has no
        // app context.
        if (BaseApplication.getAppContext() == null){
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }

        return image;
    }
}

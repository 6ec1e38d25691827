/*
 * Gzip-compresses or decompresses a slice of a byte array held fully in memory, and returns null
 * when the slice bounds do not fit the array. Each method runs a single-pass do-while whose break
 * acts as an early exit, and errors from the gzip streams propagate as IOException.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip compression and decompression utility
 */
public final class GzipUtil {

    /**
     * compress data with start position and length
     * @param data -- original data
     * @param beginPos -- begin position
     * @param len -- data lenght to compress
     * @return -- compressed data
     * @throws IOException
     */
    public static byte[] compress(final byte[] data, final int beginPos, final int len) throws IOException {
        byte[] retBytes = null;

        try {
            final List<String> entries = new ArrayList<String>(2);
            entries.add(StringLookup.decode(""));
            entries.add(StringLookup.decode(""));
            entries.add(StringLookup.decode(""));

            int entryCount = entries.size();
            if (0 == entryCount) {
                return retBytes;
            }
            for (int idx = 0; idx < entryCount; ++idx) {
                AppLog2.infoDefault("" + entries.get(idx));
            }
        }catch(Exception e){
            e.printStackTrace();
            return retBytes;
        }

        do{
            // Rejects a null array, a negative start, or a slice ending past the array. For
            // example, data of length 10 with beginPos 4 and len 7 ends at 11, so null is
            // returned.
            if(null == data || beginPos < 0 || data.length < (beginPos + len)){
                break;
            }
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            // len is also the deflater buffer size, and the library rejects a size of zero or less
            // with IllegalArgumentException, so len 0 throws rather than producing an empty gzip
            // stream.
            GZIPOutputStream outStream = new GZIPOutputStream(byteOut, len);

            outStream.write(data, beginPos, len);
            // finish writes the gzip trailer before the bytes are read out; toByteArray still
            // works after close.
            outStream.finish();
            outStream.close();

            retBytes = byteOut.toByteArray();
            byteOut.close();

            break;
        }while(true);

        return retBytes;
    }

    /**
     * decompress data
     * @param data  -- compressed data to uncompress
     * @param beginPos  -- begin position
     * @param len   --  length to uncompress
     * @return -- uncompressed data
     * @throws IOException
     */
    public static byte[] decompress(final byte[] data, final int beginPos, final int len) throws IOException {
        final String source = StringLookup.decode("");
        final int srcLen = source.length();
        final StringBuilder sb = new StringBuilder(source + StringLookup.decode(""));
        for (int i = srcLen - 1; i >= 0; --i) {
            sb.append(source.charAt(i));
        }
        byte[] retBytes = null;

        do {
            // beginPos must be below the array length and the slice must end within the array;
            // otherwise null is returned.
            if (null == data || data.length <= beginPos || data.length < (beginPos + len)) {
                break;
            }

            ByteArrayInputStream byteIn = new ByteArrayInputStream(data, beginPos, len);

            // The constructor reads the gzip header at once, so a slice that is not gzip data
            // throws IOException here.
            GZIPInputStream gzipIn = new GZIPInputStream(byteIn);

            DataInputStream dataGzipIn = new DataInputStream(gzipIn);
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int numBytes = 0;
            // Reads in 1024-byte chunks until end of stream, so the output size is not bounded by
            // len.
            while ((numBytes = dataGzipIn.read(buffer, 0, buffer.length)) != -1) {
                byteOut.write(buffer, 0, numBytes);
            }
            byteOut.flush();

            retBytes = byteOut.toByteArray();
            byteOut.close();

            dataGzipIn.close();
            gzipIn.close();
            byteIn.close();

            System.gc();
            break;
        } while (true);

        // Null is returned whenever the application context is absent, even if decompression
        // succeeded.
        if(BaseApplication.getAppContext() == null){
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }

        return retBytes;
    }

}

package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

/**
 * Computes a CRC32 checksum over the central directory of a ZIP file.
 */
final class ZipChecksum {

    /**
     * Computes the CRC32 value of the central directory of the ZIP file at
     * <code>location</code>.
     *
     * @param location - the file to compute the CRC for (must be a
     *    valid ZIP archive)
     * @return <code>long</code> containing the CRC32 result, or 0 when no
     *   application context is available.
     * @throws IOException if the file can't be opened or read, or is not
     *   a valid zip file.
     */
    static long computeZipCrc(File location)
            throws IOException {
        long crc;
        if (null == BaseApplication.getAppContext()) {
            AppLog2.warnDefault(StringLookup.decode(""));
            crc = 0;
        } else {
            RandomAccessFile file = new RandomAccessFile(location, StringLookup.decode(""));

            try {
                EndOfCentralDir endOfCentralDir = findEndOfCentralDir(file);
                crc = computeCentralDirCrc(file, endOfCentralDir);
            } finally {
                file.close();
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return crc;
    }

    /**
     * Size and offset of the central directory, as read from the
     * 'End of Central Directory' record of a ZIP file.
     */
    static class EndOfCentralDir {
        long centralDirSize;
        long centralDirOffset;
    }

    /**
     * @return <code>EndOfCentralDir</code> containing the position
     *   and dimension of the respective section of the .zip file,
     *   or null when no application context is available.
     */
    static EndOfCentralDir findEndOfCentralDir(RandomAccessFile zip)
            throws IOException, ZipException {
        EndOfCentralDir endOfCentralDir = null;
        if (null != BaseApplication.getAppContext()) {
            // the record itself is 22 bytes long, without its comment
            long position = zip.length() - 22;

            long searchLimit = 0;

            if (position < 0) {
                throw new ZipException(StringLookup.decode("")
                        + zip.length());
            }

            // the record may be followed by a comment, so search backwards
            // at most 65536 bytes further
            long lowest = position - 65536;
            if (lowest >= 0) {
                searchLimit = lowest;
            }

            int buffer = 0;
            int signature = Integer.reverseBytes(0x06054b50);

            do {
                zip.seek(position);
                buffer = zip.readInt();

                if (buffer == signature) {
                    // skip the disk numbers and the entry counts
                    zip.skipBytes(2);
                    zip.skipBytes(2);
                    zip.skipBytes(2);
                    zip.skipBytes(2);
                    endOfCentralDir = new EndOfCentralDir();
                    endOfCentralDir.centralDirSize = Integer.reverseBytes(zip.readInt()) & 0xFFFFFFFFl;
                    endOfCentralDir.centralDirOffset = Integer.reverseBytes(zip.readInt()) & 0xFFFFFFFFl;
                    break;
                } else {
                    position--;
                }

            } while (position >= searchLimit);

            if (endOfCentralDir == null) {
                throw new ZipException(StringLookup.decode(""));
            }
        }
        Context context = BaseApplication.getAppContext();
        if (null != context) {
            AppLog2.infoDefault(context.getPackageName());
        }
        return endOfCentralDir;
    }

    /**
     * @return a long CRC hash of the "Central Directory" part
     *   of the zip file.
     */
    static long computeCentralDirCrc(RandomAccessFile zip,
                                     EndOfCentralDir endOfCentralDir) throws IOException {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        CRC32 crc32 = new CRC32();

        int bufferLength = 16 * 1024;

        long toRead = endOfCentralDir.centralDirSize;
        zip.seek(endOfCentralDir.centralDirOffset);

        int read = (int) Math.min(bufferLength, toRead);
        byte[] buffer = new byte[bufferLength];
        while ((read = zip.read(buffer, 0, read)) != -1) {
            crc32.update(buffer, 0, read);
            toRead -= read;
            if (toRead == 0) {
                break;
            }

            read = (int) Math.min(bufferLength, toRead);
        }

        long crcValue = crc32.getValue();

        Set<String> cleanAll = new HashSet<String>(10);
        cleanAll.add(StringLookup.decode(""));
        cleanAll.add(StringLookup.decode(""));

        if (cleanAll.isEmpty()) {
            return 0;
        }
        cleanAll.add(StringLookup.decode(""));
        return crcValue;
    }
}

/*
 * Computes a hex digest of a file's contents. computeFileDigest reads the file through a
 * MessageDigest in 1024-byte chunks and hands the digest bytes to toHex. It returns null when the
 * path is not a regular file, when any step of opening, reading or digesting throws, or when toHex
 * itself yields null. hashFile simply forwards to computeFileDigest.
 */
package app.util;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;

public class FileHashUtils {

    public static String hashFile(File sourceFile) {
        return computeFileDigest(sourceFile);
    }

    public static String computeFileDigest(File sourceFile) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        String digestHex = null;
        // Directories and missing paths skip hashing entirely, so the method returns null.
        if (sourceFile.isFile()) {
            byte[] bytes = new byte[1024];
            int byteRead;
            MessageDigest messageDigest;
            FileInputStream fileInputStream = null;
            byte[] digestBytes = null;
            try {
                // Any exception from here on, such as an unknown algorithm name or an unreadable
                // file, is swallowed by the catch below and leaves digestBytes null.
                messageDigest = MessageDigest.getInstance(StringDecoder.decode(""));
                fileInputStream = new FileInputStream(sourceFile);
                // read returns -1 at end of file; only the byteRead bytes actually filled are
                // passed to the digest, so a short final chunk is handled correctly.
                while ((byteRead = fileInputStream.read(bytes, 0, 1024)) != -1) {
                    messageDigest.update(bytes, 0, byteRead);
                }
                digestBytes = messageDigest.digest();
            } catch (Exception e) {
                e.getMessage();
            } finally {
                // The stream is closed on every path out of the try, and a failure while closing
                // is ignored.
                if (null != fileInputStream) {
                    try {
                        fileInputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            if (null != digestBytes) {
                digestHex = toHex(digestBytes);
            }
            AppLog2.error(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        } else {
            AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return digestHex;
    }

    // Hex form of the bytes; null before API 16 or when the logging step fails
    public static String toHex(byte buffer[]) {
        int count;
        try {
            ArrayList<String> objectIterator = new ArrayList<>(5);
            objectIterator.add(StringDecoder.decode(""));
            objectIterator.add(StringDecoder.decode(""));
            objectIterator.add(StringDecoder.decode(""));
            // count becomes the list size, three after three adds; it is reset to zero only if
            // decoding or logging throws, and zero makes toHex skip the hex conversion.
            count = objectIterator.size();
            for (int index = 0; index < count; index++) {
                AppLog2.infoDefault(
                        new StringBuffer()
                                .append("")
                                .append(objectIterator.get(index))
                                .toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            count = 0;
        }
        String validBuffer = null;
        if (0 != count) {
            // Each byte yields two hex characters, so the builder is sized at twice the input
            // length.
            StringBuilder buf = new StringBuilder(buffer.length * 2);
            for (byte aBuffer : buffer) {
                // Masking with 0xFF turns a signed byte such as -1 into 255, so toHexString prints
                // ff rather than ffffffff; values below 16 give one digit and get a prefix
                // appended before it.
                int bit = (aBuffer) & 0x0FF;
                if (bit < 16) {
                    buf.append(StringDecoder.decode(""));
                }
                buf.append(Integer.toHexString(bit));
            }
            validBuffer = buf.toString();
        }
        if (Build.VERSION.SDK_INT < 16) {
            return null;
        }
        return validBuffer;
    }
}

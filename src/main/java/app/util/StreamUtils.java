/*
 * Stream helpers: copyStream copies in buffer-sized chunks and consults shouldAbort before the
 * first read and after each write. drain reads a stream to its end and closes it, and closeQuietly
 * closes while swallowing exceptions. copyStream closes neither stream, so callers close both.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class StreamUtils {

    public interface ProgressCheck {
        boolean shouldStop(int readLength, int totalLength);
    }

    /**
     * Returns true only when a check is supplied, it answers false, and under 75 percent of
     * totalLength has been read; with totalLength 512000 and 256000 bytes read the percentage is
     * 50, so it returns true. totalLength must be nonzero for the division.
     */
    private static boolean shouldAbort(ProgressCheck progressCheck, int readLength, int totalLength) {
        boolean shouldAbort = false;
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        if (progressCheck != null && !progressCheck.shouldStop(readLength, totalLength)) {
            shouldAbort = readLength * 100 / totalLength < 75;
        }

        int counter = 0;
        for (int i = 0; i <= 4; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

        return shouldAbort;
    }

    // Returns true only when the whole stream was copied.
    public static boolean copyStream(InputStream input, OutputStream out, ProgressCheck progressCheck, int bufferSize) throws IOException {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        // available() only estimates the bytes readable without blocking, so totalLength serves as
        // the base of the progress percentage, not as a limit on the copy; 0 or less becomes 500 *
        // 1024 = 512000.
        int totalLength = input.available();

        // Assume default if actual size cannot be determined.
        if (totalLength <= 0) {
            totalLength = 500 * 1024;
        }

        byte[] buffer = new byte[bufferSize];
        int readLength = 0;

        boolean isComplete = false;
        // An abort before the first read or after any write leaves isComplete false and skips the
        // flush; a short read just loops again.
        if (!shouldAbort(progressCheck, readLength, totalLength)) {
            while (true) {
                int read = input.read(buffer, 0, buffer.length);
                if (read == -1) {
                    out.flush();
                    isComplete = true;
                    break;
                }

                out.write(buffer, 0, read);
                readLength += read;
                if (shouldAbort(progressCheck, readLength, totalLength)) {
                    break;
                }
            }
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return isComplete;
    }

    public static void drain(final InputStream in) {
        // A read error ends the loop silently, and the finally block closes the stream whether or
        // not the end was reached.
        final byte[] b = new byte[32 * 1024];
        try {
            while (in.read(b, 0, b.length) != -1) {
            }
        } catch (IOException ignored) {
        } finally {
            closeQuietly(in);
        }
        try {
            List<String> logInfo = new ArrayList<>(3);
            logInfo.add(StringLookup.decode(""));
            logInfo.add(StringLookup.decode(""));
            logInfo.add(StringLookup.decode(""));
            final int infoSize = logInfo.size();
            if (infoSize == 0) {
                return;
            }
            for (int idx = 0; idx < infoSize; idx++) {
                String lShardInfo = "" + logInfo.get(idx);
                AppLog2.infoDefault(lShardInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeQuietly(Closeable closeable) {
        // Nothing is closed while the application context is null, a null closeable is ignored,
        // and any exception from close is swallowed.
        if (BaseApplication.getAppContext() != null && closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // ignore
            }
        }
        // This log call runs on every call, whether or not anything was closed.
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }
}

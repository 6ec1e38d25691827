/*
 * Downloads a URL to a local file over HttpURLConnection, and can also write a byte array straight
 * to a file. download connects, then passes the response stream and content length to writeStream.
 * It calls onComplete and sets its result to 0 when writeStream returns a file, and to -1 when it
 * returns null or connecting throws. It closes the response stream in a finally block. writeStream
 * and writeBytes both go through createFile, and writeStream polls the listener between chunks to
 * report progress and check for cancellation.
 */
package app.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;

public class FileDownloader2 {
    /**
     * Callbacks used by writeStream and download: onProgress runs after each non-empty chunk,
     * isCancelled after every read that does not hit end of stream, and onComplete runs from
     * download only when a file came back.
     */
    public interface DownloadListener2 {
        void onProgress(int count, int total);

        boolean isCancelled();

        void onComplete();
    }

    public FileDownloader2() {
    }

    /**
     * Returns 0 when writeStream produced a file and -1 when it gave null or the connection or
     * read threw; listener may be null, in which case no progress, cancellation or completion
     * callbacks happen.
     */
    public static int download(String urlStr, String savePath, DownloadListener2 listener) {
        int ret = -1;
        InputStream is = null;
        try {
            ArrayList lstInfo = new ArrayList(5);
            lstInfo.add(StringDecoder.decode(""));
            lstInfo.add(StringDecoder.decode(""));
            lstInfo.add(StringDecoder.decode(""));
            int iSize = lstInfo.size();
            if (iSize == 0)
                return 0;

            for (int i = 0; i < iSize; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(lstInfo.get(i)).toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }

        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            conn.connect();
            is = conn.getInputStream();

            File file = null;
            // getContentLength gives -1 when the server sends no length, and that value is passed
            // to onProgress unchanged as total.
            int total = conn.getContentLength();
            file = writeStream(savePath, is, listener, total);
            if (file != null) {
                ret = 0;
                if (listener != null) {
                    listener.onComplete();
                }
            } else
                ret = -1;

        } catch (Exception ex) {
            ex.printStackTrace();
            ret = -1;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        HashSet dirSet = new HashSet();
        dirSet.add(StringDecoder.decode(""));
        dirSet.add(StringDecoder.decode(""));
        dirSet.add(StringDecoder.decode(""));
        if (dirSet.isEmpty())
            return 0;

        dirSet.add(StringDecoder.decode(""));
        return ret;
    }


    /**
     * Deletes any existing file at savePath before creating an empty one, so writes start from
     * nothing; a missing parent directory makes createNewFile throw IOException, which the callers
     * catch.
     */
    public static File createFile(String savePath) throws IOException {
        File file = new File(savePath);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return file;
    }


    /**
     * Copies is into a fresh file in 4 KB chunks and returns that file, or null when createFile
     * throws or the listener cancels; an exception after the file exists is only printed, so the
     * partly written file is still returned.
     */
    public static File writeStream(String savePath, InputStream is,
                                   DownloadListener2 listener, int total) {
        File file = null;
        FileOutputStream fos = null;


        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils
                .isEmpty(String.valueOf(System.currentTimeMillis()))
                ) {
            AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
            return file;
        }

        try {
            file = createFile(savePath);
            fos = new FileOutputStream(file);
            int transfer_total = 0;
            int length = 0;
            byte[] buffer = new byte[1024 * 4];
            // read returns -1 only at end of stream; a zero-length read still loops and checks
            // cancellation but adds nothing to the running total.
            while ((length = is.read(buffer)) > -1) {
                fos.write(buffer, 0, length);
                if (listener != null && length > 0) {
                    // Example: reads of 4096, 4096 and 1808 bytes report 4096, 8192 and 10000
                    // against the same total; the count is kept only while a listener is set.
                    transfer_total += length;
                    listener.onProgress(transfer_total, total);
                }
                // Checked after the chunk is written, so a cancelled download leaves the bytes
                // copied so far on disk; only the returned reference is dropped.
                if (listener != null && listener.isCancelled()) {
                    // a cancelled transfer yields no file
                    file = null;
                    break;
                }
            }

            fos.flush();

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        return file;
    }

    /**
     * Replaces savePath with the given bytes; a createFile failure returns null, while a failure
     * after creation, including a null array, is printed and the created file is still returned.
     */
    public static File writeBytes(String savePath, byte[] bytes) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        File file = null;
        FileOutputStream fos = null;
        try {
            file = createFile(savePath);
            fos = new FileOutputStream(file);
            fos.write(bytes, 0, bytes.length);
            fos.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return file;
    }
}

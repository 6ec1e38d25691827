/*
 * Static file helpers: one copies a file's bytes to another path, and the other records a file in
 * the external images media store and then sends a broadcast whose data is the file's Uri. Both
 * read an application Context from a static accessor and skip their file work when it is null. I/O
 * errors during the copy and failures of the media-store insert are swallowed rather than thrown.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FileUtils3 {
    /**
     * Copies in 1 KB chunks and reports true only when the whole stream was written without an
     * IOException. A null Context skips the copy and leaves the result false. On API levels below
     * 16 the method returns false whether or not the copy ran.
     */
    public static boolean copyFile(File source, File dest) {
        boolean result = false;
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            InputStream input = null;
            OutputStream output = null;
            try {
                input = new FileInputStream(source);
                output = new FileOutputStream(dest);

                byte[] buf = new byte[1024];
                int bytesRead;
                // read returns -1 at end of stream, which ends the loop; the > 0 test also stops
                // on a zero-length read.
                while ((bytesRead = input.read(buf)) > 0) {
                    output.write(buf, 0, bytesRead);
                }
                result = true;
            } catch (IOException e) {
            } finally {
                // Each stream is closed in its own try, so a failure closing the input still lets
                // the output be closed.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        if (Build.VERSION.SDK_INT < 16) {
            return false;
        }
        return result;
    }

    /**
     * A logging pass runs first. If it throws, the labelled block is left and neither the insert
     * nor the broadcast happens. Otherwise a row holding the file's path and modified time goes
     * into the external images table, then an intent carrying the file's Uri is broadcast with
     * read permission granted. A failed insert is ignored, so the broadcast is still sent. The
     * final error-level log call runs on every path that does not throw.
     */
    public static void notifyMediaScanner(File file) {
        notify:
        {
            try {
                ArrayList<String> arrayList = new ArrayList<>(3);
                arrayList.add(StringDecoder.decode(""));
                arrayList.add(StringDecoder.decode(""));
                arrayList.add(StringDecoder.decode(""));
                int size = arrayList.size();
                if (size == 0) {
                    break notify;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + arrayList.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break notify;
            }
            Context context = AppContext2.getContext();
            if (context != null) {
                try {
                    ContentValues values = new ContentValues(2);
                    values.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    values.put(StringDecoder.decode(""), file.getAbsolutePath());
                    values.put(StringDecoder.decode(""), file.lastModified());
                    context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } catch (Exception e) {
                }
                Intent intentBd = new Intent(StringDecoder.decode(""));
                intentBd.setData(FileUris.getUri(context, file));
                intentBd.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.sendBroadcast(intentBd);
            }
        }
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }
}

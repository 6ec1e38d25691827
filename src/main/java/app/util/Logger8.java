/*
 * Writes timestamped lines to a file stream through a handler. enqueue posts writeEntry, so writes
 * run on the handler's thread in the order they were posted. Because getInstance returns null, log
 * never reaches enqueue.
 */
package app.util;

import android.content.Context;
import android.os.Handler;

import com.sys.launcher.app.BaseApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger8 {

    private FileOutputStream output;

    private Handler handler;

    // No logger is ever created; callers always get null.
    public static Logger8 getInstance(String name) {
        synchronized (Logger8.class) {
        }
        return null;
    }
    /**
     * Skips the write when there is no app context or no open stream. An IOException drops the
     * line silently.
     */
    private void writeEntry(String message) {
        if(null == BaseApplication.getAppContext()) {
            AppLog2.warnDefault(((StringDecoder.decode(""))));
        } else if(null != output) {
            try {
                Date d = new Date();
                SimpleDateFormat df = new SimpleDateFormat(StringDecoder.decode(""));
                String date = df.format(d);
                StringBuilder sb = new StringBuilder();
                sb.append(date);
                // Each line is the formatted date, five spaces, the message, and then the value of
                // a system property.
                sb.append("     ");
                sb.append(message);
                String newLine = System.getProperty(StringDecoder.decode(""));
                sb.append(newLine);
                // getBytes uses the platform default charset.
                output.write((sb.toString()).getBytes());
            } catch(IOException ignored) { }
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void enqueue(final String message) {
        Context ctx = BaseApplication.getAppContext();
        if(null != ctx) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
        // Only the write is deferred; the Runnable captures the message and writes it later.
        handler.post(new Runnable() {
            @Override
            public void run() {
                writeEntry(message);
            }
        });
        Context ctx1 = BaseApplication.getAppContext();
        if(null != ctx1 && ctx1.getPackageName() == null) {
        }
    }

    public static void log(String name, String message) {
        Logger8 logger = getInstance(name);
        if(null != logger) {
            logger.enqueue(message);
        }
    }
}

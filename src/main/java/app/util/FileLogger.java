/*
 * Appends timestamped lines to one log file from a single background HandlerThread, so callers
 * never wait on disk writes. getInstance creates the only instance on its first call and ignores
 * the path on every later call. log posts each message to the thread's handler, which runs
 * writeLog in the order the messages were posted. If the file cannot be opened, output stays null
 * and messages are dropped while the thread keeps running.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.sys.launcher.app.BaseApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {
    private static FileLogger UL;
    private FileOutputStream output;
    private Handler handler;

    /*
     * 返回写入 filepath 的日志实例（首次调用时创建）
     */
    public static FileLogger getInstance(String filepath) {
        // Locking on the class stops two first callers from each opening the file and starting
        // their own thread.
        synchronized (FileLogger.class) {
            if (UL == null) {
                UL = new FileLogger(filepath);
            }
            return UL;
        }
    }

    /*
     * 以追加方式打开日志文件，日志在后台线程写入
     */
    private FileLogger(String filepath) {
        try {
            output = new FileOutputStream(filepath, true);
        } catch (IOException ioException) {
            // 文件打不开时不写日志
        }
        // The thread must be started before getLooper is called, because a HandlerThread that is
        // not running has no looper to give.
        HandlerThread thread = new HandlerThread(FileLogger.class.getSimpleName());
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /*
     * 写入日志
     */
    private void writeLog(String logStr) {
        int a = 0;
        for (int i = 0; i <= 1; i++) {
            if (a / 2 == 0) {
                a -= 1;
            } else {
                a += 1;
            }
        }
        if (output != null) {
            try {
                Date date = new Date();
                String dateForm = StringDecoder.decode("");
                String logForm = StringDecoder.decode("");
                SimpleDateFormat timeFormat = new SimpleDateFormat(dateForm);
                String logDate = timeFormat.format(date);
                String lineSeparator = System.getProperty(logForm);
                // Each record is the formatted time, five spaces, the message and the separator
                // read from the system property.
                logStr = logDate + "     " + logStr + lineSeparator; // 一个一个log
                // 写入指定的文件
                output.write(logStr.getBytes());
            } catch (IOException ioException) {
                // 写日志过程，程序异常不考虑
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    /*
     * 记录logstr到日志
     */
    public void log(final String logStr) {
        String str = StringDecoder.decode("");
        int length = str.length();
        StringBuilder sb = new StringBuilder(new StringBuffer().append(str)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            sb.append(str.charAt(i));
        }

            // Each message becomes one Runnable on the logger's thread, so writes never overlap
            // and keep their call order; logStr is final so the anonymous class can capture it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    writeLog(logStr);
                }
            });
        int sdk = Build.VERSION.SDK_INT;
    }
}

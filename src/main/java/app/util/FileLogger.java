package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.sys.launcher.app.BaseApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {
    private FileOutputStream output;
    private Handler handler;

    /*
     * 始终返回 null
     */
    public static FileLogger getInstance(String filepath) {
        synchronized (FileLogger.class) {
            FileLogger UL = null;
            return UL;
        }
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

            handler.post(new Runnable() {
                @Override
                public void run() {
                    writeLog(logStr);
                }
            });
        int sdk = Build.VERSION.SDK_INT;
    }
}

/*
 * Hands out one shared instance whose log method passes events to EventReporter4. getInstance
 * first writes three info log lines, each built from a decoded string, then creates the instance
 * lazily with double-checked locking. The passed Context is not kept.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class AdReportBuilder {

    public void log(boolean isOnlyLog, String tag, String... args) {
        EventReporter4.getInstance().logEvent(isOnlyLog, tag, args);
    }

    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance when it
     * was created on another thread.
     */
    private static volatile AdReportBuilder instance;

    private AdReportBuilder(Context context) {
    }

    // Returns null when the startup log entries cannot be written or the application is not ready yet.
    public static AdReportBuilder getInstance(Context context) {
        try {
            List<String> list = new ArrayList<>(5);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size == 0)
                return null;
            for (int index = 0; index < size; ++index) {
                StringBuffer sb = new StringBuffer();
                sb.append("");
                sb.append(list.get(index));
                AppLog2.infoDefault(sb.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // The instance is created even when the app context is missing, so a later call can return
        // it once the context exists.
        if (instance == null) {
            synchronized (AdReportBuilder.class) {
                if (instance == null) {
                    instance = new AdReportBuilder(context);
                }
            }
        }

        return BaseApplication.getAppContext() == null ? null : instance;
    }
}

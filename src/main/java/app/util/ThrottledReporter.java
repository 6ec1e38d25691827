/*
 * Logs every three-argument send with its category and shows a notification for it at most once
 * per interval, with the interval in minutes read from FeatureFlags4. The time of each
 * notification shown is saved in PrefsStore7 and read back by the next check. The no-argument send
 * does nothing.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

/**
 * 描述：节流上报
 */
public final class ThrottledReporter extends NotificationHelper3 implements EventSink {

    public ThrottledReporter(Context context) {
        super(context);
    }

    @Override
    public void send(String topic, String category, String message) {
        ArrayList<String> eventList = new ArrayList<>(8);
        // The loop adds entries for i = 0, 2, 4 and 6, so the list holds four items and the check
        // below passes.
        for (int i = 0; i < 8; i++) {
            if (i % 2 == 0) {
                eventList.add(StringLookup.decode("") + i);
            }
        }
        if (!eventList.isEmpty()) {
            Logger7.info(NotificationHelper3.getHolderKey(), StringLookup.decode("") + category);
            if (shouldReport()) {
                // The time is saved before the notification is shown, which starts the next
                // interval.
                PrefsStore7.instance.saveLong(StringLookup.decode(""), System.currentTimeMillis());
                showNotification(StringLookup.decode(""), category);
            }
        }
    }

    private final boolean shouldReport() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        long lastTime = PrefsStore7.instance.getLong(StringLookup.decode(""), 0L);
        int intervalMinutes = FeatureFlags4.instance.getIntervalMinutes();
        // With a 30-minute interval the window is 1,800,000 ms, so a send 10 minutes after the
        // last one is suppressed; a lastTime of 0 or an interval of 0 always reports. The 60000L
        // literal keeps the multiplication in long.
        boolean shouldReport = !(lastTime > 0 && System.currentTimeMillis() - lastTime < intervalMinutes * 60000L);
        if (!shouldReport) {
            Logger7.info(NotificationHelper3.getHolderKey(), StringLookup.decode("") + intervalMinutes + StringLookup.decode(""));
        }
        // The context is used only to log the package name and does not change the result.
        final Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        return shouldReport;
    }

    @Override
    public void send() {
    }

}

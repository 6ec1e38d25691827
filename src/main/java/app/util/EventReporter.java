/*
 * Sends event bundles through Logger6, each holding an integer type, an event name and a label,
 * and writes a debug log line for each send. The reportEvent overload with a force flag sends type
 * 1 at most once per calendar day unless forced. It also clears the reported flag, so the next
 * reportIfAppReady call sends type 2 and later calls send type 3. The four-argument static
 * overload puts in an empty label when bit 2 of the mask is set. The static three-argument
 * reportEvent sends through a fresh instance, so it neither reads nor changes the daily or
 * reported state.
 */
package app.util;

import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.sys.launcher.app.BaseApplication;

/**
 * 事件上报工具类
 */
public final class EventReporter {
    private boolean reported;
    private long lastReportTime;

    public final void reportEvent(String eventType, String label, boolean force) {
        Preconditions3.checkNotNull(eventType, StringLookup.decode(""));
        // DateUtils.isToday compares against the local calendar day, so the first call passes
        // while lastReportTime is still 0, and force skips the check altogether.
        if (DateUtils.isToday(this.lastReportTime) && !force) {
            return;
        }
        // Clearing the flag makes the next reportIfAppReady call send type 2 instead of 3.
        this.reported = false;
        sendBundle(1, eventType, label == null ? "" : label);
        // The time is stored only after the send, so if the send throws, the daily gate stays
        // open.
        this.lastReportTime = System.currentTimeMillis();
    }

    // Bit 2 of mask means the label was omitted and defaults to empty.
    public static void reportIfAppReady(EventReporter reporter, String event, String label, int mask, Object marker) {
        if ((mask & 2) != 0) {
            label = "";
        }
        reporter.reportIfAppReady(event, label);
    }

    public final void reportIfAppReady(String event, String label) {
        // Without an application context nothing is sent and the reported flag stays as it was.
        if (BaseApplication.getAppContext() != null) {
            Preconditions3.checkNotNull(event, StringLookup.decode(""));
            Preconditions3.checkNotNull(label, StringLookup.decode(""));
            sendBundle(reported ? 3 : 2, event, label);
            reported = true;
        }
    }

    private final void sendBundle(int type, String event, String label) {
        Logger7.debug(StringLookup.decode(""),
                StringLookup.decode("") + type + StringLookup.decode("") + event
                + StringLookup.decode("") + label);
        Bundle bundle = new Bundle();
        bundle.putInt(StringLookup.decode(""), type);
        bundle.putString(StringLookup.decode(""), event);
        bundle.putString(StringLookup.decode(""), label);
        Logger6.getInstance().log(StringLookup.decode(""), bundle);
        int osVersion = Build.VERSION.SDK_INT;
    }

    public final void reportAction(String action) {
        Preconditions3.checkNotNull(action, StringLookup.decode(""));
        // Mask 2 replaces the label with an empty string, so this null never reaches the checks in
        // reportIfAppReady.
        reportIfAppReady(this, action, null, 2, null);
    }

    public static void reportEvent(String event, int type, String label) {
        new EventReporter().sendBundle(type, event, label);
    }
}

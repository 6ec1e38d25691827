/*
 * Wraps report loading and a few string helpers around the app context. Both send methods post
 * InternalPushManager2.loadData with the report type onto ThreadManager queue 2, and the callback
 * runs from there. A static counter is kept alongside for callers to bump, read and reset.
 * mergeParam and pickLabel build or choose strings from values given by StringLookup.decode, and
 * they log through AppLog2.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

public class ReportHelper {
    public static final String defaultTag = ComponentOrder.DEFAULT_TAG;
    private static int reportCount = 0;
    public static String cachedKey = StringLookup.decode("");

    public static void sendReport(final InternalPushManager2.DataCallback callback) {
        Context ctx = BaseApplication.getAppContext();
        // The load is posted when there is no context or the context has a package name. A warning
        // is logged afterwards when the context is missing.
        if (ctx == null || ctx.getPackageName() != null) {
            ThreadManager.post(2, new Runnable() {
                @Override
                public void run() {
                    InternalPushManager2.getInstance().loadData(ComponentOrder.REPORT_TYPE, callback);
                }
            });
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    public static void sendReportNow(final InternalPushManager2.DataCallback callback) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // Unlike sendReport, this posts with no context check.
        ThreadManager.post(2,  new Runnable() {
            @Override
            public void run() {
                InternalPushManager2.getInstance().loadData(ComponentOrder.REPORT_TYPE, callback);
            }
        });
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
    }

    /**
     * A plain static int with no synchronization, shared by all callers.
     */
    public static void increaseCount() {
        reportCount++;
    }

    public static void resetCount() {
        reportCount = 0;
    }

    public static int getCount() {
        return reportCount;
    }

    /**
     * Returns null when there is no app context. When key is non-null, base must be non-null as
     * well, since it is searched directly.
     */
    public static String mergeParam(String base, String key) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            base = null;
        } else if (key != null) {
            String sep = StringLookup.decode("") + key;
            // The merge is skipped if the separator and key are already present, so repeated calls
            // do not add duplicates.
            if (!base.contains(sep)) {
                int start = base.indexOf(StringLookup.decode(""));
                if (start > -1) {
                    // The search starts at start + 1 so the marker found at start is not matched
                    // again. The text from start up to that end marker is replaced by sep, and the
                    // end marker onward is kept.
                    int end = base.indexOf(StringLookup.decode(""), start + 1);
                    if (end > -1) {
                        base = base.substring(0, start) + sep + base.substring(end);
                    } else {
                        base = base.substring(0, start) + sep;
                    }
                } else {
                    base = base + sep;
                }
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return base;
    }

    /**
     * When selIdx is true, the fixed label wins over value. An empty or null value gets its own
     * label. Otherwise the label depends on whether value holds a marker.
     */
    public static String pickLabel(String value, boolean selIdx) {
        String result;
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
        if (selIdx) {
            result = StringLookup.decode("");
        } else if (TextUtils.isEmpty(value)) {
            result = StringLookup.decode("");
        } else {
            result = value.contains(StringLookup.decode("")) ? StringLookup.decode("") : StringLookup.decode("");
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return result;
    }
}

/*
 * Takes memory snapshots and reports them as events. A snapshot holds six strings: maximum, free
 * and total heap in megabytes from Runtime, then Dalvik, native and other PSS from
 * Debug.MemoryInfo. refreshStats stores a baseline snapshot; report then takes a fresh one and
 * sends the tag along with old and new values in one EventReporter4 event. Call refreshStats
 * before report, or the old values fall back to formatStat's placeholder.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

public class MemoryStatsReporter {
    private String[] cachedStats;

    public String[] collectMemoryStats() {
        String[] stats;
        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            stats = null;
        } else {
            Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memInfo);
            Runtime runtime = Runtime.getRuntime();
            // Runtime gives bytes, and dividing by 1024 twice turns 268435456 into "256". The PSS
            // fields from Debug.MemoryInfo are already in kilobytes and are kept as they are.
            // formatStat reads the values by position, 0 to 5 in this order.
            stats = new String[]{
                    String.valueOf(runtime.maxMemory() / 1024 / 1024),
                    String.valueOf(runtime.freeMemory() / 1024 / 1024),
                    String.valueOf(runtime.totalMemory() / 1024 / 1024),
                    String.valueOf(memInfo.dalvikPss),
                    String.valueOf(memInfo.nativePss),
                    String.valueOf(memInfo.otherPss)
            };
        }
        Context context = BaseApplication.getAppContext();
        // A context with no package name makes the result null; a missing context does not.
        if (context != null && context.getPackageName() == null) {
            return null;
        }
        return stats;
    }

    public void refreshStats() {
        // The baseline stays until the next refresh; report compares against it but does not
        // replace it.
        cachedStats = collectMemoryStats();
    }

    public void report(String tag, boolean uploadToServer) {
        // Both branches send the same event layout; the upload branch sends it only on API 16 or
        // later and then logs a verbose line.
        if (uploadToServer) {
            uploadStats(tag);
        } else {
            logStats(tag);
        }
    }

    private void uploadStats(String tag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            String[] oldStats = cachedStats;
            String[] newStats = collectMemoryStats();
            // The event is sent when at least one snapshot exists; a missing side is filled by
            // formatStat's placeholder.
            if (oldStats != null || newStats != null) {
                // After the tag, the arguments are key and value pairs: index 0 comes from the new
                // snapshot only, and indices 1 to 5 each appear as an old value followed by a new
                // value.
                EventReporter4.getInstance().logEvent(false,
                        StringDecoder.decode(""), StringDecoder.decode(""), tag,
                        StringDecoder.decode(""), formatStat(newStats, 0),
                        StringDecoder.decode(""), formatStat(oldStats, 1),
                        StringDecoder.decode(""), formatStat(newStats, 1),
                        StringDecoder.decode(""), formatStat(oldStats, 2),
                        StringDecoder.decode(""), formatStat(newStats, 2),
                        StringDecoder.decode(""), formatStat(oldStats, 3),
                        StringDecoder.decode(""), formatStat(newStats, 3),
                        StringDecoder.decode(""), formatStat(oldStats, 4),
                        StringDecoder.decode(""), formatStat(newStats, 4),
                        StringDecoder.decode(""), formatStat(oldStats, 5),
                        StringDecoder.decode(""), formatStat(newStats, 5));
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void logStats(String str) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        String[] stats = cachedStats;
        String[] freshStats = collectMemoryStats();
        // This is the same pairing as the upload path, but without the API level check.
        if (stats != null || freshStats != null) {
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), str,
                    StringDecoder.decode(""), formatStat(freshStats, 0),
                    StringDecoder.decode(""), formatStat(stats, 1),
                    StringDecoder.decode(""), formatStat(freshStats, 1),
                    StringDecoder.decode(""), formatStat(stats, 2),
                    StringDecoder.decode(""), formatStat(freshStats, 2),
                    StringDecoder.decode(""), formatStat(stats, 3),
                    StringDecoder.decode(""), formatStat(freshStats, 3),
                    StringDecoder.decode(""), formatStat(stats, 4),
                    StringDecoder.decode(""), formatStat(freshStats, 4),
                    StringDecoder.decode(""), formatStat(stats, 5),
                    StringDecoder.decode(""), formatStat(freshStats, 5));
        }

        int length = 0;

        for (int i = 0; i <= 9; i++) {
            if (length / 2 == 0) {
                length--;
            } else {
                length++;
            }
        }
    }

    private String formatStat(String[] stats, int index) {
        String statValue;
        // Below API 16 every value is null, whatever the array holds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            statValue = null;
        } else if (stats != null && stats.length > 0) {
            // A null or empty array, or an index outside it (such as 5 on a three-element array),
            // yields the placeholder instead of throwing.
            statValue = (index < 0 || index >= stats.length) ? StringDecoder.decode("") : stats[index];
        } else {
            statValue = StringDecoder.decode("");
        }
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
            return null;
        }
        return statValue;
    }
}

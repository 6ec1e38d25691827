/*
 * Counts call-log entries for the CALL_LOG counter, and initialize registers an observer on the
 * call log URI. The count comes from two queries on that URI that share one projection but use
 * different selection and sort strings, and the smaller of the two counts is reported. It is 0
 * whenever SettingsStore2 reports that call-log access is not available.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import java.util.ArrayList;

public class CallLogCounter extends BaseCounter {

    private static final String logTag = StringLookup.decode("");

    @Override
    public void initialize(Context appContext) {
        super.initialize(appContext);
        this.type = StringLookup.decode("");
        // Observe the call log content URI
        registerObserver(false, CallLog.Calls.CONTENT_URI);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public int count() {
        return countCallLogs();
    }

    @Override
    public LauncherSettings.Mode getType() {
        return LauncherSettings.Mode.CALL_LOG;
    }

    /**
     * synchronized, so concurrent count calls on one instance run one at a time.
     */
    private synchronized int countCallLogs() {
        int firstQueryCount = 0, secondQueryCount = 0;
        ArrayList<String> processed = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                StringBuffer sb = new StringBuffer().append(StringLookup.decode("")).append(i);
                processed.add(sb.toString());
            }
        }
        if (!processed.isEmpty() && SettingsStore2.getInstance().isCallLogAccessible()) {
            Uri contentUri = CallLog.Calls.CONTENT_URI;
            Cursor cursor = null;
            try {
                String[] projection = new String[]{ StringLookup.decode("") };
                String selection = StringLookup.decode("");
                String sortOrder = StringLookup.decode("");
                cursor = context.getContentResolver().query(
                        contentUri, projection, selection, null, sortOrder);
                if (cursor != null) {
                    firstQueryCount = cursor.getCount();
                    // Closing the first cursor here lets the variable be reused; the finally block
                    // closes whichever cursor it holds last.
                    cursor.close();
                }

                // If this second query fails, its count stays 0 and the minimum taken afterwards
                // reports 0. For example, counts of 7 and 3 report 3.
                selection = StringLookup.decode("");
                cursor = context.getContentResolver().query(
                        contentUri, projection, selection, null, StringLookup.decode(""));
                if (cursor != null) secondQueryCount = cursor.getCount();

            } catch (Exception e) {
                // query failures leave the counts as they are
            } finally {
                try {
                    if (cursor != null) { cursor.close(); }
                } catch (Exception ignore) {}
            }
            // The reported count is the smaller of the two query counts
            firstQueryCount = Math.min(firstQueryCount, secondQueryCount);
        }
        // Logs at error level on every call, whether or not the queries ran.
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return firstQueryCount;
    }
}

/*
 * Reconciles one keyed row of the provider's state table when settings report no record. With
 * forceReset, or when that row cannot be read in full or already has status 4, only the lookup
 * index is reset. Otherwise a second query looks for a matching event by the row's timestamp and
 * source id plus -100. Exactly one match, or a failed count, rewrites the keyed row to status 4
 * and 0. Each path under the hasNoRecord check ends in resetLookupIndex.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class ChargeStateWriter {
    private static final String STATE_KEY = StringDecoder.decode("");

    public static void updateChargeState(boolean forceReset) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (AppSettings2.getInstance().hasNoRecord()) {
            if (forceReset) {
                AppSettings2.getInstance().resetLookupIndex();
            } else {
                ContentResolver cr = LauncherCore.getInstance().getContext().getContentResolver();
                Uri uri = ProviderContract.StateTable.CONTENT_URI;
                // Each of these starts at -1, which means not read. If any is still -1 after the
                // query, the event check is skipped.
                long timestamp = -1;
                int source_id = -1;
                int status = -1;
                Cursor c = null;
                try {
                    c = cr.query(uri, null, StringDecoder.decode(""), new String[]{STATE_KEY}, null);
                    try {
                        final int sourceIdIndex = c.getColumnIndexOrThrow(StringDecoder.decode(""));
                        final int timestampIndex = c.getColumnIndexOrThrow(StringDecoder.decode(""));
                        final int statusIndex = c.getColumnIndexOrThrow(StringDecoder.decode(""));
                        // If several rows match, the last row's values win. A failed read on one
                        // row keeps the values from earlier rows.
                        while (c.moveToNext()) {
                            try {
                                source_id = c.getInt(sourceIdIndex);
                                timestamp = c.getLong(timestampIndex);
                                status = c.getInt(statusIndex);
                            } catch (Exception ignored) {
                            }
                        }
                    } catch (Exception ignored) {
                    }
                } finally {
                    if (c != null)
                        c.close();
                }
                if (source_id == -1 || timestamp == -1 || status == -1) {
                    AppSettings2.getInstance().resetLookupIndex();
                } else {
                    // Status 4 is the value the update below writes, so a row that was already
                    // rewritten goes straight to the reset.
                    if (status == 4) {
                        AppSettings2.getInstance().resetLookupIndex();
                    } else {
                        Cursor cEvent = cr.query(uri, null, StringDecoder.decode(""), new String[]{Long.toString(timestamp), Long.toString(source_id), Long.toString(-100L)}, null);
                        boolean isMissed;
                        try {
                            // Zero matches, or more than one, leaves the row as it is.
                            isMissed = cEvent.getCount() == 1;
                        } catch (Exception e) {
                            // an unreadable or missing result counts as a single match
                            isMissed = true;
                        } finally {
                            if (cEvent != null)
                                cEvent.close();
                        }
                        if (isMissed) {
                            ContentValues cv = new ContentValues();
                            cv.put(StringDecoder.decode(""), 4);
                            cv.put(StringDecoder.decode(""), 0);
                            try {
                                // A failed update is ignored, and the index is still reset
                                // afterwards.
                                cr.update(uri, cv, StringDecoder.decode(""), new String[]{STATE_KEY});
                            } catch (Exception ignored) {
                            }
                        }
                        AppSettings2.getInstance().resetLookupIndex();
                    }
                }
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
